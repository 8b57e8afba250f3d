/*
 * Turns a descriptor file name into a records template. The descriptor is looked up on the
 * classpath under filechecker/descriptors, the schema URI it references decides the file type, and
 * that type selects the fixed-field or the CRE descriptor parser. Missing files, unparsable
 * descriptors and descriptors without a schema are rejected before any template parsing.
 */
package org.bravibex.ta.filechecker.facade;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.bravibex.ta.filechecker.internal.bo.common.descriptor.checker.DescriptorsSchemas;
import org.bravibex.ta.filechecker.internal.bo.common.descriptor.checker.InvalidDescriptorException;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecordsTemplate;
import org.bravibex.ta.filechecker.internal.bo.fff.descriptor.parser.FFFdescriptorParser;
import org.bravibex.ta.filechecker.internal.bo.tlv.descriptor.parser.CREDescriptorParser;
import org.bravibex.ta.filechecker.internal.utils.SchemaUtils;
import org.xml.sax.SAXException;

public class TemplateFactory {
	
	/**
	 * Reassigned from DescriptorsSchemas.getInstance() on every createTemplate call and shared by
	 * all callers.
	 */
	private static DescriptorsSchemas descriptorSchemas;
	
	public static AbstractRecordsTemplate createTemplate(String pDescriptorFileName) throws IOException, SAXException{
		
		descriptorSchemas = DescriptorsSchemas.getInstance();
		
		AbstractRecordsTemplate template = null;
		String filePath = "filechecker/descriptors/" + pDescriptorFileName;
		
		URL descriptorUrl = Thread.currentThread().getContextClassLoader().getResource(filePath);
		
		if(descriptorUrl == null){
			throw new IllegalArgumentException("Le fichier \"" + filePath + "\" est introuvable.");
		}
		String schemaUri;
		try {
			schemaUri = SchemaUtils.getSchemaUri(descriptorUrl);
		} catch (SAXException e) {
			// A parse failure while reading the schema reference is rethrown as
			// InvalidDescriptorException naming the descriptor path.
			throw new InvalidDescriptorException(e, "Impossible de parser le fichier \"" + filePath + "\".");
		}
		
		// isBlank rejects null, empty and whitespace-only URIs alike.
		if(StringUtils.isBlank(schemaUri)){
			throw new InvalidDescriptorException("Le fichier \"" + filePath + "\" doit faire référence à un schéma.");
		}
		
		// The referenced schema URI, not the descriptor's file name, decides which parser is used.
		FileType fileType = descriptorSchemas.getFileType(schemaUri);
		
		switch (fileType){
		case FixedFieldFile:
			FFFdescriptorParser fffParser = new FFFdescriptorParser();
			template = fffParser.getRecordsTemplate(descriptorUrl);
			break;
		case CREFile:
			CREDescriptorParser creParser = new CREDescriptorParser();
			template = creParser.getRecordsTemplate(descriptorUrl);
			break;
		default:
			throw new UnsupportedOperationException("Le type de fichier " + fileType + " n'est pas pris en charge.");
		}
		
		return template;
	}
	
}
