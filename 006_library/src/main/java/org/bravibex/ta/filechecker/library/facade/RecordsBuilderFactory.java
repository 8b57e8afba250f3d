/*
 * Picks a records builder from the file type the template reports. A fixed-field template is cast
 * to FFFrecordsTemplate and paired with the datasource in a new FFFrecordsBuilder. Any other type
 * raises UnsupportedOperationException, so the method never returns null.
 */
package org.bravibex.ta.filechecker.library.facade;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.bravibex.ta.filechecker.library.bo.fff.records.builder.FFFrecordsBuilder;
import org.bravibex.ta.filechecker.library.bo.fff.template.FFFrecordsTemplate;
import org.bravibex.ta.filechecker.library.bo.iface.AbstractRecordsBuilder;
import org.bravibex.ta.filechecker.library.bo.iface.AbstractRecordsTemplate;
import org.bravibex.ta.filechecker.library.dao.IDatasource;

/**
 * This facade is the entry point to build back office objects from user input objects
 *
 */
public class RecordsBuilderFactory {
	
	public static AbstractRecordsBuilder createBuilder(IDatasource datasource,
					final AbstractRecordsTemplate pRecordsTemplate)
 throws FileNotFoundException, IOException {
		AbstractRecordsBuilder builder = null;
		final FileType fileType = pRecordsTemplate.getType();
		switch (fileType) {
		case FixedFieldFile:
			// The cast assumes that a template reporting FixedFieldFile is an FFFrecordsTemplate;
			// any other class would cause a ClassCastException here.
			FFFrecordsTemplate template = (FFFrecordsTemplate) pRecordsTemplate;
			builder = new FFFrecordsBuilder(datasource, template);
			break;
		default:
			// The message is in French and includes the rejected file type.
			throw new UnsupportedOperationException(
					"Le type de fichier "
							+ fileType
							+ " n'est pas pris en charge.");
		}
		return builder;
	}
}
