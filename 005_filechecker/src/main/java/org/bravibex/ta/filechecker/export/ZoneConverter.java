/*
 * Writes a single Zone as XML for XStream: the zone's label and first-field content go on the
 * current element as name and number, and each field follows as a FIELD child holding its string
 * form. Unlike RecordsConverter, the number is copied as text without integer parsing, and the
 * FIELD elements carry no name attribute.
 */
package org.bravibex.ta.filechecker.export;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.bo.tlv.records.components.Zone;

public class ZoneConverter implements Converter {

	/**
	 * XML balises
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {

		Zone zone = (Zone)source;

		String attributeNumber = "number";
		String attributeName = "name";

		writer.addAttribute(attributeName, zone.getLibelle().toString()); 
		// Both attributes are set before the first startNode, because attributes cannot follow
		// child nodes.
		writer.addAttribute(attributeNumber, zone.getField(0).getContent().toString());

		List<AbstractField<?>> fields = zone.getFields();
		for (AbstractField<?> field : fields) {			
			writer.startNode("FIELD");
			writer.setValue(field.toString());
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
		return type.equals(Zone.class);
	}

}
