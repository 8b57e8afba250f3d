package org.bravibex.ta.filechecker.internal.bo.common.descriptor.parser;

import java.text.DecimalFormat;

import org.bravibex.ta.filechecker.internal.bo.common.content.AsciiContent;
import org.bravibex.ta.filechecker.internal.bo.common.content.AutoNumberContent;
import org.bravibex.ta.filechecker.internal.bo.common.content.Comp3Content;
import org.bravibex.ta.filechecker.internal.bo.common.content.SignedZoneDecimalContent;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.IFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.IntegerFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.NullFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.formatting.Padder;
import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.IValidator;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.RegexpValidator;
import org.bravibex.ta.filechecker.internal.bo.fff.descriptor.parser.TreeModelFactory;
import org.bravibex.ta.filechecker.internal.bo.fff.records.components.FixedField;

/**
 * Classe instanciatrice de Champs, utilisant le type, sur une base abstraite. Des modifs pourront être faites si des
 * {@link ContentType} spécifiques ont été déclarées dans d'autres modules issus d'autres techno
 *
 *
 */
public class FixedFieldFactory extends AbstractFieldFactory {

	/**
	 * le treeModelFactory permet de régler le problème de l'encoding en centralisant les objets qui l'implémentent. Cela
	 * sert pour les zones décimales et compactées
	 */
	private TreeModelFactory treeModelFactory;


	// Récupération du nom de la séquence utilisée.
	private String sequence;

	// nombre de décimales numériques utilisées pour les conversions (utile pour les conversions MVS)
	private int decNb;

	/**
	 * Utile pour fournir les sequence
	 *
	 * @param pTreeModelFactory
	 *            le factory du filechecker
	 */
	public void setTreeModelFactory(TreeModelFactory pTreeModelFactory) {
		// Must be set before createField for comp3, zone decimal and autonumber types, which read
		// the encoding or the sequence from it. Otherwise they throw NullPointerException.
		treeModelFactory = pTreeModelFactory;
	}

	/**
	 * (non-API doc)
	 *
	 * Set du nom de la séquence associée
	 *
	 * @param pSequence
	 *            nom de la séquence associée
	 */
	public void setSequence(String pSequence) {
		sequence = pSequence;
	}

	/**
	 * (non-API doc)
	 *
	 * Set du nombre de décimales numériques. Utile pour les conversions MVS
	 *
	 * @param pDecimalNb
	 *            nombre de décimales
	 */
	public void setDecimalNb(int pDecimalNb) {
		// Defaults to 0, which makes packed and zoned values plain integers.
		decNb = pDecimalNb;
	}

	/**
	 * (non-API doc)
	 *
	 * Instanciation du bon type de champ, suivant son type
	 *
	 * @return un champ, ou null si le type n'est pas traité
	 *
	 */
	public FixedField createField() {

		// type must have been set. Switching on a null type, whether never set or an unknown name,
		// throws NullPointerException.
		FixedField<?> field = null;
		// Identifier le type puis appeler la méthode de creation PAR DEFAUT du type adéquat
		switch (type) {
		// cas id
			case id:
				field = createIdField();
				break;
			// cas constant
			case constant:
				field = createConstantField();
				break;
			// cas unused
			case unused:
				field = createUnusedField();
				break;
			// cas text
			case text:
				field = createTextField();
				break;
			// cas date
			case date:
				field = createDateField();
				break;

			// cas decimal
			case decimal:
				field = createDecimalField();
				break;
			// cas autonumber
			case autonumber:
				field = createAutonumberField();
				break;
			// cas comp3
			case comp3:
				field = createComp3Field();
				break;
			// cas zone décimale (pas d'erreur signalée si la déf. zdec est erronée)
			case signedZoneDecimal:
			// Signed and unsigned zone decimals build the same content class. The sign nibble
			// decides the result for both.
			case unsignedZoneDecimal:
				field = createZoneDecimalField();
				break;
			// cas hexadecimal
			case hexadecimal:
				field = createHexaField();
				break;
			// cas pour la longueur
			case length:
				field = createLengthField();
				break;
			case integer:
				field = createIntegerField();
				break;
			// Every ContentType constant has a case, so null comes back only for a constant left
			// out of this switch.
			default:
				break;
		}
		return field;
	}

	/**
	 * (non-API doc)
	 *
	 * Effectue la création du champ si le type est zone décimale (signée ou non)
	 *
	 * @return le champ construit
	 */
	private FixedField<?> createZoneDecimalField() {
		// No formatter and no validator here. The content's own conversion is the only check, and
		// it throws IllegalArgumentException on bad input.
		IContent zoneDecimalContent = new SignedZoneDecimalContent(decNb, treeModelFactory.getEncoding(), nullable, false);
		return new FixedField<String>(lib, desc, start, len, false, null, null, zoneDecimalContent);
	}

	/**
	 * (non-API doc)
	 *
	 * Effectue la création du champ si le type est comp3
	 *
	 * @return le champ construit
	 */
	private FixedField<?> createComp3Field() {
		// As for zone decimals, the encoding turns the file's characters back into packed bytes,
		// so it must match the file.
		IContent comp3Content = new Comp3Content(decNb, treeModelFactory.getEncoding(), nullable, false);
		return new FixedField<String>(lib, desc, start, len, false, null, null, comp3Content);
	}

	/**
	 * (non-API doc)
	 *
	 * Effectue la création du champ si le type est autonumber
	 *
	 * @return le champ construit
	 */
	private FixedField<?> createAutonumberField() {
		// Création du padder
		IFormatter<String> autoNumberFormatter = new Padder('0', true, len, false);
		// Validateur regex des potentiels debordements d'autonum
		IValidator autoNumberValidator = new RegexpValidator("\\d{" + len + "}", false);
		// Creation du content (toujours en lecture seule)
		IContent autoContent = new AutoNumberContent(true, treeModelFactory.getSequence(sequence));
		// The validator demands exactly len digits, e.g. len 6 gives \d{6}. The padder fills with
		// '0', and the content is always read-only.
		// Construction du FixedField
		return new FixedField<String>(lib, desc, start, len, false, autoNumberFormatter, autoNumberValidator,
				autoContent);
	}

	/**
	 * (non-API doc)
	 *
	 * Effectue la création du champ si le type est length
	 *
	 * @return le champ construit
	 */
	private FixedField<?> createLengthField() {

		IContent lengthContent = new AsciiContent(false);
		// création du DecimalFormat
		DecimalFormat lengthFormat = new DecimalFormat(format);
		IFormatter<Integer> lengthFormatter = new IntegerFormatter(lengthFormat, len, nullable);
		IValidator validator = new RegexpValidator(numberFormatRegex(), nullable);

		// Only length fields pass true as the fifth FixedField argument.
		return new FixedField<Integer>(lib, desc, start, len, true, lengthFormatter, validator, lengthContent);
	}

	/**
	 * (non-API doc)
	 *
	 * Effectue la création du champ si le type est hexadecimal
	 *
	 * @return le champ construit
	 */
	private FixedField<?> createHexaField() {
		// autorisé en écriture / lecture parce que sinon on ne peut pas remplir
		IContent content = new AsciiContent(false);

		// No conversion is done. The text is kept as written and checked only against the format.
		IFormatter<String> hexFrmtr = new NullFormatter<String>();

		// format is used directly as the regex.
		IValidator validator = new RegexpValidator(format, nullable);

		return new FixedField<String>(lib, desc, start, len, false, hexFrmtr, validator, content);
	}
}
