/*
 * Writes one TLVRecord as XML for XStream, with one ZONE element per child zone and one FIELD
 * element per field of that zone. The caller opens the element for the record itself, so marshal
 * only adds attributes to it and nests children inside it.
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
import org.bravibex.ta.filechecker.internal.bo.tlv.records.components.TLVRecord;
import org.bravibex.ta.filechecker.internal.bo.tlv.records.components.Zone;

public class RecordConverter implements Converter{
	
	/**
	 * XML balises
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		
		String attributeNumber = "number";
		String attributeName = "name";
		String attributeArrayElement = "arrayElement";
		
		// Any other source type fails here with ClassCastException; canConvert matches only the
		// TLVRecord class itself, so subclasses are not routed to this converter.
		TLVRecord record =  (TLVRecord)source;
		
		writer.addAttribute(attributeArrayElement, "ZONE");
		
		// Zone de Record
		List<AbstractRecord> listZones = record.getChildren();
		for (AbstractRecord absRec : listZones) {
			// Every child is assumed to be a Zone; a child of another record type throws
			// ClassCastException.
			Zone z = (Zone)absRec;
			writer.startNode("ZONE");
			writer.addAttribute(attributeName, z.getLibelle().toString()); 
			
			// The zone number is the content of the zone's first field read as an integer, so
			// "007" is written as "7"; non-numeric content throws NumberFormatException.
			Integer iZoneNumber = Integer.parseInt(z.getField(0).getContent().toString());
			writer.addAttribute(attributeNumber, iZoneNumber.toString());
			// Attributes must be set before the first child node is started, which is why
			// arrayElement is added here and not after the FIELD loop.
			writer.addAttribute(attributeArrayElement, "FIELD");
			
			// Field de chaque zone
			List<AbstractField<?>> fields = z.getFields();
			for (AbstractField<?> field : fields) {		
				writer.startNode("FIELD");
				writer.addAttribute(attributeName, field.getLibelle().toString());
				writer.setValue(field.toString());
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
		return type.equals(TLVRecord.class);
	}
}
