package org.bravibex.ta.filechecker.internal.bo.common.descriptor.parser;

/**
 * Les types de Content de la librairie commune.Les commentaires valent pour tous les filecheckers
 *
 *
 */
public enum ContentType {

	/**
	 * Les types de FILL (éléments en lecture seule)
	 */
	id, constant, unused,

	/**
	 * Les types de DATA (éléments modifiables: typés avec vérification syntaxique)
	 */
	text, date, decimal,

	/**
	 * Les types de TRANSFO (éléments à valeurs non saisies dans les enregistrements)
	 */
	autonumber,
	/**
	 * Les types MVS (conversion)
	 */
	comp3, signedZoneDecimal, unsignedZoneDecimal, hexadecimal, length, integer
}
