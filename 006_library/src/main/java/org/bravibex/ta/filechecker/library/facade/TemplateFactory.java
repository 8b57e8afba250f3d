/*
 * Turns a descriptor URI into a records template through fixed steps. It reads the schema name the
 * descriptor references, maps that name to a known schema URL, and validates the descriptor
 * against the schema. Only then does it parse the descriptor with the parser for the schema's file
 * type. A parse error, a missing reference or an unknown schema each becomes an
 * InvalidDescriptorException. File types other than fixed-field raise
 * UnsupportedOperationException.
 */
package org.bravibex.ta.filechecker.library.facade;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.filechecker.library.bo.descriptor.checker.DescriptorChecker;
import org.bravibex.ta.filechecker.library.bo.descriptor.checker.DescriptorsSchemas;
import org.bravibex.ta.filechecker.library.bo.descriptor.checker.InvalidDescriptorException;
import org.bravibex.ta.filechecker.library.bo.fff.descriptor.parser.FFFdescriptorParser;
import org.bravibex.ta.filechecker.library.bo.iface.AbstractRecordsTemplate;
import org.bravibex.ta.filechecker.library.utils.SchemaUtils;
import org.xml.sax.SAXException;

/**
 * This facade is the entry point to build back office objects from user input objects
 *	This class loads and validate the descriptor
 */
public class TemplateFactory {

	// Logger
	private static final Logger LOGGER = LoggerFactory.getLogger(TemplateFactory.class);
	// The schema names associations singleton
	private static DescriptorsSchemas descriptorSchemas;

	public static AbstractRecordsTemplate createTemplate(final URI pDescriptorFileURI) throws IOException, SAXException, InvalidDescriptorException {
		
		// The singleton is fetched again on every call and stored in the static field.
		descriptorSchemas = DescriptorsSchemas.getInstance();
		AbstractRecordsTemplate template = null;
		final URL descriptorUrl = pDescriptorFileURI.toURL();
		String schemaName;
		try {
			schemaName = SchemaUtils.getSchemaName(descriptorUrl);
		} catch (SAXException e) {
			// A SAX error is wrapped so the caller gets a descriptor error that names the URL.
			throw new InvalidDescriptorException(e, "Unable to parse the file \""
					+ descriptorUrl + "\".");
		}
		// A null, empty or whitespace-only name means the descriptor references no schema.
		if (StringUtils.isBlank(schemaName)) {
			throw new InvalidDescriptorException("The file \" {} \" should reference a schema.",
					descriptorUrl);
		}		
		final URL schemaUrl = descriptorSchemas.getSchemaUrl(schemaName);		
		if (schemaUrl == null) {
			throw new InvalidDescriptorException("XSD schema {} is not recognized. Please check that this schema exists and is supported by filechecker", schemaName);
		}

		final DescriptorChecker descriptorChecker = new DescriptorChecker(
				descriptorUrl, schemaUrl);
		// Validation comes before parsing, so any exception it throws stops the method before a
		// template is built.
		descriptorChecker.validate();
		final FileType fileType = descriptorSchemas.getFileType(schemaName);
		switch (fileType) {
		case FixedFieldFile:
			template = FFFdescriptorParser
					.getRecordsTemplate(descriptorUrl);
			break;
		default:
			throw new UnsupportedOperationException(
					"The files of type "
							+ fileType + " are not supported.");
		}
		return template;
	}
}
