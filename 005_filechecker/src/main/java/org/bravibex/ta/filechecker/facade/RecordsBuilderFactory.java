/*
 * Picks the records builder that matches the file type a template declares: fixed-field templates
 * get an FFFrecordsBuilder and CRE templates get a CRErecordsBuilder, each built over the given
 * datasource. Any other type is rejected with UnsupportedOperationException.
 */
package org.bravibex.ta.filechecker.facade;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecordsBuilder;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecordsTemplate;
import org.bravibex.ta.filechecker.internal.bo.cre.CRErecordsBuilder;
import org.bravibex.ta.filechecker.internal.bo.cre.template.CRErecordsTemplate;
import org.bravibex.ta.filechecker.internal.bo.fff.FFFrecordsBuilder;
import org.bravibex.ta.filechecker.internal.bo.fff.template.FFFrecordsTemplate;
import org.bravibex.ta.filechecker.internal.dao.IDatasource;
import org.xml.sax.SAXException;

public class RecordsBuilderFactory {

	public static AbstractRecordsBuilder createBuilder(IDatasource datasource, AbstractRecordsTemplate pRecordsTemplate) throws FileNotFoundException, IOException, SAXException{
		
		AbstractRecordsBuilder builder = null;
		FileType fileType = pRecordsTemplate.getType();
		// A null type makes the enum switch throw NullPointerException before any case runs.
		switch(fileType){
		case FixedFieldFile:
			// The cast assumes getType agrees with the template's concrete class; a mismatch
			// throws ClassCastException.
			FFFrecordsTemplate template = (FFFrecordsTemplate)pRecordsTemplate;
			builder = new FFFrecordsBuilder(datasource, template);
			break;
		case CREFile:
			CRErecordsTemplate creTemplate = (CRErecordsTemplate)pRecordsTemplate;
			builder = new CRErecordsBuilder(datasource, creTemplate);
			break;
		default:
			throw new UnsupportedOperationException("Le type de fichier " + fileType + " n'est pas pris en charge.");
		}
		return builder;
	}
}
