/*
 * Checks that TFMetadata can be repeated on one method and is readable at run time:
 * getAnnotationsByType returns both uses in declaration order, and getAnnotation finds them
 * wrapped in one TFMetadataList container.
 */
package org.bravibex.ta.galaxia.squash.tf.galaxia.annotations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

public class TFMetadataTest {

	@TFMetadata(key = "linked-requirement", value = { "REQ-1", "REQ-2" })
	@TFMetadata(key = "smoke")
	public void annotatedTest() {
	}

	@Test
	public void repeatedMetadataIsReadBackAtRunTime() throws NoSuchMethodException {
		Method method = getClass().getMethod("annotatedTest");
		TFMetadata[] metadata = method.getAnnotationsByType(TFMetadata.class);
		assertEquals(2, metadata.length);
		assertEquals("linked-requirement", metadata[0].key());
		assertArrayEquals(new String[] { "REQ-1", "REQ-2" }, metadata[0].value());
		assertEquals("smoke", metadata[1].key());
		// The second use omits value, and it reads back as an empty array.
		assertEquals(0, metadata[1].value().length);
		assertEquals(2, method.getAnnotation(TFMetadataList.class).value().length);
	}
}
