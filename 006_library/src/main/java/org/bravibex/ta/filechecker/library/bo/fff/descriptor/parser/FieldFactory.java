/*
 * Collects one field's descriptor attributes through setters, then createField turns them into a
 * concrete AbstractFixedField. findType first resolves the type string to a FixedFieldType. The
 * switch then picks the field class; for text, date and decimal it pairs a padder or formatter
 * with a validator built from the same format string. Autonumber, comp3 and signedZoneDecimal
 * fields read a sequence or encoding from the TreeModelFactory, so that must be set before
 * createField for those types. Nothing is cleared between calls, so a reused instance keeps
 * earlier values unless they are set again.
 */
package org.bravibex.ta.filechecker.library.bo.fff.descriptor.parser;

import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.filechecker.library.bo.descriptor.checker.InvalidDescriptorException;
import org.bravibex.ta.filechecker.library.bo.fff.formatting.DecimalFormatter;
import org.bravibex.ta.filechecker.library.bo.fff.formatting.FormatterInitializationException;
import org.bravibex.ta.filechecker.library.bo.fff.formatting.LocalDateFormatter;
import org.bravibex.ta.filechecker.library.bo.fff.formatting.Padder;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.AbstractFixedField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.AutonumberField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.Comp3Field;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.ConstantFixedField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.FixedFieldType;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.IdField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.InputField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.SignedZoneDecimalField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.UnsignedZoneDecimalField;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.field.UnusedField;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.DateValidator;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.DoubleValidator;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.IValidator;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.RegexpValidator;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.ValidatorInitializationException;

public class FieldFactory {
	/** Messages logging mechanism */
	private static final Logger LOGGER = LoggerFactory.getLogger(FieldFactory.class);
	private TreeModelFactory treeModelFactory;
	private String type;
	private int start;
	private int fieldLength;
	private String format;
	/**
	 * Defaults to false and is never reset by createField, so a true set for one field carries
	 * over to the next field built by the same instance.
	 */
	private boolean nullable = false;
	private String sequence ;
	/**
	 * The label and description buffers are handed by reference to the field constructors; each
	 * setLabel or setDescription call wraps the string in a fresh buffer.
	 */
	private StringBuffer label;
	private StringBuffer description;
	/**
	 * Read only by the comp3, signedZoneDecimal and unsignedZoneDecimal cases.
	 */
	private int decNb;

	public void setTreeModelFactory(TreeModelFactory pTreeModelFactory) {
		treeModelFactory = pTreeModelFactory;
	}

	/**
	 * The raw string is only checked later, when createField calls findType, so an unknown type
	 * fails there and not here.
	 */
	public void setType(String pType) throws InvalidDescriptorException {
		type = pType;
	}

	public void setStart(int pStart) {
		start = pStart;
	}

	public void setLength(int pLength) {
		fieldLength = pLength;
	}

	public void setFormat(String pFormat) {
		format = pFormat;
	}
	public void setNullable(boolean pNullable) {
		nullable = pNullable;
	}
	public void setSequence(String pSequence) {
		sequence = pSequence;
	}
	public void setLabel(String pLabel) {
		label = new StringBuffer(pLabel);
	}
	public void setDescription(String pDescription) {
		description = new StringBuffer(pDescription);
	}
	public void setDecimalNb(int pDecimalNb) {
		decNb = pDecimalNb;
	}

	/**
	 * Creates the field with the accumulated data.
	 * @return the built field
	 * @throws InvalidDescriptorException
	 */
	public AbstractFixedField createField() throws InvalidDescriptorException{
		AbstractFixedField field = null;
		// find the field type
		FixedFieldType fieldType = findType(type);
		try{
		switch(fieldType){
		case id:
			// The id and constant cases wrap format in a new StringBuffer, which throws
			// NullPointerException if no format was set.
			field = new IdField(label, description, start, fieldLength, new StringBuffer(format));
			break;
			
		case constant:
			field = new ConstantFixedField(label, description, start, fieldLength, new StringBuffer(format));
			break;
			
		case unused:
			field = new UnusedField(label, description, start, fieldLength);
			break;
			
		case text:
			// The text case uses the same nullable flag for the padder and the regular expression
			// validator, so both accept or reject an empty value together.
			Padder padder = new Padder(' ', false, fieldLength, nullable);
			IValidator validator = new RegexpValidator(format, nullable);
			field = new InputField<>(label, description, start, fieldLength, padder, validator, FixedFieldType.text);
			break;

		case date:
			LocalDateFormatter dateFormatter = new LocalDateFormatter(format, fieldLength, nullable);
			IValidator dateValidator = new DateValidator(format, nullable);
			field = new InputField<>(label, description, start, fieldLength, dateFormatter, dateValidator, FixedFieldType.date);
			break;
			
		case decimal:
			// Obtain a format from the pattern 
			DecimalFormat pattern = new DecimalFormat(format);
			DecimalFormatter decimalFormatter = new DecimalFormatter(pattern, fieldLength, nullable);
			IValidator doubleValidator = new DoubleValidator(format, nullable);
			field = new InputField<>(label, description, start, fieldLength, decimalFormatter, doubleValidator, FixedFieldType.decimal);
			break;
			
		case autonumber:
			field = new AutonumberField(label, description, start, fieldLength, 
					treeModelFactory.getSequence(sequence));
			break;
			
		case comp3:
			field = new Comp3Field(label, description, start, fieldLength, decNb,
					nullable, treeModelFactory.getEncoding());
			break;
			
		case signedZoneDecimal:
			field = new SignedZoneDecimalField(label, description, start, fieldLength, decNb,
					treeModelFactory.getEncoding());
			break;
			
		case unsignedZoneDecimal:
			field = new UnsignedZoneDecimalField(label, description, start, fieldLength, decNb);
			break;
			
		// Every one of the ten FixedFieldType constants has a case above, so this branch is
		// reached only for a constant not listed, and it returns null.
		default:
			break;
		}}
		catch (ValidatorInitializationException e){
			// Both catches keep the original exception as the cause and reuse its message, so
			// callers only need to handle InvalidDescriptorException.
			throw new InvalidDescriptorException(e, e.getMessage());
		}
		catch (FormatterInitializationException e){
			throw new InvalidDescriptorException(e, e.getMessage());
		}
		return field;
	}
	
	/**
	 * Extracts the field type as an element of the enumerated type {@link FixedFieldType} from the received string.
	 * @param pType
	 * @return the extracted field type
	 * @throws InvalidDescriptorException
	 */
	private FixedFieldType findType(String pType) throws InvalidDescriptorException{
		FixedFieldType type = null;
		// get the list of all possible types
		FixedFieldType[] types = FixedFieldType.values();
		int nb = types.length;
		boolean notFound = true;
		// scan the list to find the matching type 
		for (int i=0; notFound && i<nb; i++){
			// The match is exact and case sensitive against the constant name, so "decimal"
			// matches and "Decimal" fails; a null pType throws NullPointerException here.
			if (pType.equals(types[i].toString())){
				type = types[i];
				notFound = false;
			}
		}
		// if the type is invalid, the search fails 
		if (notFound)
			throw new InvalidDescriptorException("{} is not a valid field type", pType);
		// return the matching type
		else return type;
	}
}
