/*
 * A class without members, passed as the family argument when building sans-serif typefaces.
 */
package font

class GenericFontFamily
