package org.bravibex.ta.filechecker.internal.bo.common.descriptor.parser;

import java.text.DecimalFormat;
import java.util.Date;

import org.bravibex.ta.filechecker.internal.bo.common.content.AsciiContent;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.DecimalFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.IFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.IntegerFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.LocalDateFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.Padder;
import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.DateValidator;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.IValidator;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.RegexpValidator;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.StringValidator;
import org.bravibex.ta.filechecker.internal.bo.fff.records.components.FixedField;

/**
 * Classe factory de base pour le déroulé de construction des records du fichier. Chaque filechecker devra définir sa classe
 * factory testant le type de filechecker. Autrement dit, chaque filechecker déclare son propre type de champs, et chaque type est
 * associé à un factory capable d'en instancier un
 *
 *
 */
public class AbstractFieldFactory {

	// Attributs d'instanciation d'un FixedField
	protected ContentType type;

	/**
	 * Start position and length of the field in the record, passed straight to FixedField.
	 */
	protected int start;

	protected int len;

	/**
	 * Depending on the type, format serves as a regex, a date pattern, a DecimalFormat pattern or
	 * a fixed value. Several create methods throw NullPointerException if it was never set.
	 */
	protected String format;

	/**
	 * Fields are non-nullable unless setNullable(true) is called before a create method.
	 */
	protected boolean nullable = false;

	protected StringBuffer lib;

	protected StringBuffer desc;

	/**
	 * (non-API doc)
	 *
	 * Affectation du type
	 *
	 * @param pType
	 *            le type de champ
	 */
	public void setType(String pType) {
		// le type est retrouvé par le nom de la constante de ContentType
		type = findType(pType);
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation du start
	 *
	 * @param pStart
	 *            start du champ
	 */
	public void setStart(int pStart) {
		start = pStart;
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation du nombre de chiffres du champ
	 *
	 * @param pLength
	 *            nombre de chiffres du champ
	 */
	public void setLength(int pLength) {
		len = pLength;
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation du format du champ (pour filtrer les débordements)
	 *
	 * @param pFormat
	 *            format du champ
	 */
	public void setFormat(String pFormat) {
		format = pFormat;
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation du caractère null du champ
	 *
	 * @param pNullable
	 *            null autorisé ?
	 */
	public void setNullable(boolean pNullable) {
		nullable = pNullable;
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation du libellé du champ
	 *
	 * @param pLibelle
	 *            libellé du champ
	 */
	public void setLibelle(String pLibelle) {
		// A null label throws NullPointerException here.
		lib = new StringBuffer(pLibelle);
	}

	/**
	 * (non-API doc)
	 *
	 * Affectation de la description du champ
	 *
	 * @param pDesc
	 *            description du champ
	 */
	public void setDesc(String pDesc) {
		desc = new StringBuffer(pDesc);
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation d'un champ de type "texte"
	 *
	 * @return le champ de type texte
	 */
	protected FixedField<String> createTextField() {
		IContent content = new AsciiContent(false);
		// Pads with spaces up to len. The padder and the validator get the same nullable flag, so
		// both treat blank input alike.
		Padder padder = new Padder(' ', false, len, nullable);
		IValidator validator = new RegexpValidator(format, nullable);

		return new FixedField<String>(lib, desc, start, len, false, padder, validator, content);
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation d'un champ date
	 *
	 * @return un champ date
	 */
	protected FixedField<Date> createDateField() {
		// autorisé en écriture / lecture parce qu'on peut faire la saisie de
		// toute façon
		IContent content = new AsciiContent(false);

		LocalDateFormatter dateFrmtr = new LocalDateFormatter(format, len, nullable);
		IValidator validator = new DateValidator(format, nullable);

		return new FixedField<Date>(lib, desc, start, len, false, dateFrmtr, validator, content);
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation d'un champ entier
	 *
	 * @return un champ entier
	 */
	protected FixedField<Integer> createIntegerField() {
		// autorisé en écriture / lecture parce qu'on peut faire la saisie de
		// toute façon
		IContent content = new AsciiContent(false);

		// création du DecimalFormat
		DecimalFormat integerFormat = new DecimalFormat(format);
		IFormatter<Integer> integerFormatter = new IntegerFormatter(integerFormat, len, nullable);
		// An invalid format throws IllegalArgumentException when the DecimalFormat is built.
		IValidator validator = new RegexpValidator(numberFormatRegex(), nullable);

		return new FixedField<Integer>(lib, desc, start, len, false, integerFormatter, validator, content);
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation d'un champ décimal
	 *
	 * @return un champ décimal
	 */
	protected FixedField<Double> createDecimalField() {
		// autorisé en écriture / lecture parce qu'on peut faire la saisie de
		// toute façon
		IContent content = new AsciiContent(false);

		// création du DecimalFormat
		DecimalFormat decFormat = new DecimalFormat(format);
		// formateur des doubles
		DecimalFormatter decimalFormatter = new DecimalFormatter(decFormat, len, nullable);
		// Unlike integers, the regex is the normalized DecimalFormat pattern itself.
		IValidator validator = new RegexpValidator(decFormat.toPattern(), nullable);

		return new FixedField<Double>(lib, desc, start, len, false, decimalFormatter, validator, content);
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation d'un champ id
	 *
	 * @return un champ id
	 */
	protected FixedField<String> createIdField() {

		// The content is read-only and its value is fixed to format, the same text the validator
		// is built from.
		IContent content = new AsciiContent(true);

		// le format est considéré comme non modifiable
		IValidator validator = new StringValidator(format);

		// Only id fields pass true as the last FixedField argument.
		FixedField<String> field = new FixedField<String>(lib, desc, start, len, false, null, validator, content, true);

		// construction de la valeur.
		content.setValue(new StringBuffer(format));

		return field;
	}

	/**
	 * (non-API doc)
	 *
	 * Création d'un champ constant
	 *
	 * @return un champ constant
	 */
	protected FixedField<String> createConstantField() {

		// construction du content
		IContent content = new AsciiContent(true);

		// construction du validateur
		IValidator validator = new StringValidator(format);

		// Same scheme as id fields: read-only content whose value equals format.
		FixedField<String> field = new FixedField<String>(lib, desc, start, len, false, null, validator, content);

		// Pas possible de le construire avant le field parce que le {@link FixedField} déclare la taille du content donc pas
		// de marche (erreur de taille du content).
		content.setValue(new StringBuffer(format));

		return field;

	}

	/**
	 * (non-API doc)
	 *
	 * Création d'un champ inutilisé
	 *
	 * @return un champ inutilisé
	 */
	protected FixedField<String> createUnusedField() {
		// construction du content
		StringBuffer value = new StringBuffer(len);
		// The value is len spaces. With len 0, the value and the validator text are both empty.
		for (int i = 0; i < len; i++) {
			value.append(' ');
		}

		IContent content = new AsciiContent(true);

		// The validator is built from the same all-space text that becomes the value.
		IValidator validator = new StringValidator(value.toString());

		FixedField<String> field = new FixedField<String>(lib, desc, start, len, false, null, validator, content);

		// Pas possible de le construire avant le field parce que le {@link FixedField} déclare la taille du content donc pas
		// de marche (erreur de taille du content).
		content.setValue(value);

		return field;
	}

	// ///////////////TOOLS
	/*
	 * @param pType le type à tester
	 *
	 * @return un ContentType si on le trouve
	 */
	private ContentType findType(String pType) {
		// Matching is exact and case-sensitive against the constant names, so "comp3" matches but
		// "COMP3" does not. No match returns null, and a null pType throws NullPointerException.
		ContentType type = null;
		ContentType[] types = ContentType.values();
		int nb = types.length;
		boolean notFound = true;
		// Stops at the first match.
		for (int i = 0; notFound && i < nb; i++) {
			if (pType.equals(types[i].toString())) {
				type = types[i];
				notFound = false;
			}
		}
		return type;
	}

	/*
	 * @return the regex of the values that the number format gives: each '0' a digit, each '#' an
	 * optional one
	 */
	protected String numberFormatRegex() {
		return format.replace("#", "\\d?").replace("0", "\\d");
	}

}
