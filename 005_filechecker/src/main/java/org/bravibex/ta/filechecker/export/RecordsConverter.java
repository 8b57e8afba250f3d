/*
 * Writes a whole Records collection as XML for XStream: the caller's root element gets the record
 * count, and beneath it each record becomes a RECORD element holding ZONE elements that hold FIELD
 * elements. Every record is treated as a TLVRecord. At each level the code first scans for the
 * value that becomes the number attribute and only then starts child nodes, because an XStream
 * writer accepts attributes on a node only before its children or value are written.
 */
package org.bravibex.ta.filechecker.export;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecord;
import org.bravibex.ta.filechecker.internal.bo.common.iface.Records;
import org.bravibex.ta.filechecker.internal.bo.fff.records.components.FixedField;
import org.bravibex.ta.filechecker.internal.bo.tlv.records.components.TLVRecord;
import org.bravibex.ta.filechecker.internal.bo.tlv.records.components.Zone;


public class RecordsConverter implements Converter{

	/**
	 * XML balises
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		String attributeNumber = "number";
		String attributeName = "name";
		String attributeArrayElement = "arrayElement";
		String attributeEntries = "entries";
		
		Records records = (Records)source;
		// entries holds the record count, so 3 records give entries="3".
		String recordsEntries = Integer.toString(records.size());
		writer.addAttribute(attributeEntries, recordsEntries);
		writer.addAttribute(attributeArrayElement, "RECORD");
		
		for(int i=0; i<records.size(); i++) {
			AbstractRecord record =  records.get(i);

			writer.startNode("RECORD");
			List<AbstractField<?>> recordFields = ((TLVRecord) record).getFields();
			for (AbstractField<?> recField : recordFields) {
				
				// The record number comes from the field whose label equals this fixed text. Its
				// content is parsed as an integer, so "0042" becomes "42". A record without such a
				// field gets no number attribute.
				if(recField.getLibelle().toString().equals("Num\ufffdro d'ordre de la carte")){						
					writer.addAttribute(attributeNumber, String.valueOf(Integer.parseInt(recField.getContent().toString())));
				}
			}
			writer.addAttribute(attributeArrayElement, "ZONE");
			
			// Zone de Record
			List<AbstractRecord> listZones = ((TLVRecord) record).getChildren();
			for (AbstractRecord absRec : listZones) {
				Zone z = (Zone)absRec;
				writer.startNode("ZONE");
				writer.addAttribute(attributeName, z.getLibelle().toString()); 

				// with FixedField	
				List<AbstractField<?>> fields = z.getFields();
				for (AbstractField<?> field : fields) {
					// Only a FixedField flagged as id supplies the zone number, parsed from its
					// string form; non-numeric text throws NumberFormatException.
					if(field instanceof FixedField){
						FixedField fixedField = (FixedField)field;	
						if(fixedField.isId()){
							Integer iZoneNumber = Integer.parseInt(field.toString());
							writer.addAttribute(attributeNumber, iZoneNumber.toString());
						}
					}
				}
				writer.addAttribute(attributeArrayElement, "FIELD");

				// Field de chaque zone
				for (AbstractField<?> field : fields) {
					writer.startNode("FIELD");
					writer.addAttribute(attributeName, field.getLibelle().toString());
					// A field whose string form is null is written as an empty element instead of
					// passing null to setValue.
					if(field.toString()!=null){
						writer.setValue(field.toString());}
					else{
						writer.setValue("");}
					writer.endNode();
				}
				writer.endNode();
			}
			writer.endNode();
		}
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		return null;
	}

	@Override
	public boolean canConvert(Class type) {
		return type.equals(Records.class);
	}

}
