/*
 * A class without members, passed to a CompatUtils constructor.
 */
package storage

class StorageManager
