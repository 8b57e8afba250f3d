package org.bravibex.ta.filechecker.library.bo.fff.records.components.field;

/**
 * FieldFactory matches the descriptor's type string exactly against these constant names. Renaming
 * a constant changes which descriptor values are accepted, and each new constant needs a case in
 * FieldFactory.createField.
 */
public enum FixedFieldType {
	/** the field is the leaf containing the record's id */
	id,
	/** the field is a leaf containing a constant text given by the field specification */
	constant,
	/** the field is an unused leaf */
	unused,
	/** the field is an input field : its value is a text checked against the "format" XML attribute */
	text,
	/** the field is an input field : its value should be a parsed as a date according to the "format" XML attribute
	 */
	date,
	/** the field is an input field : its value should be a decimal number conformed to the pattern pointed by the 
	 * "format" XML attribute, or if no value is defined, nullable
	 */
	decimal,
	/** the field is a leaf whose value is taken from a sequence */
	autonumber,
	/**
	 * This field is an input signed packed decimal field : its number of bytes is dictated by its length, 
	 * and its number of decimals by the XML specification.
	 */
	comp3,

	/** signedZoneDecimal : Signed display numeric 
	 * 
	 * Le champ est un champ CONTENU. Il s'agit d'un champ zone decimal signé qui a une longueur en octets précisée par le document synthétique
	 */
	signedZoneDecimal,
	
	/** unsignedZoneDecimal : display numeric 
	 * 
	 * Le champ est un champ CONTENU. Un champ zone decimal non signé a une longueur en octets précisée par le document synthétique .
	 */
	unsignedZoneDecimal; 
}
