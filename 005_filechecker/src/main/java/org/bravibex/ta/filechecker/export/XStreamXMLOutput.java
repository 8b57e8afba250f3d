/*
 * Loads a source file through the Filechecker facade with a named descriptor and writes its
 * records to a UTF-8 XML file rooted at CPS_CARDS, with RecordsConverter producing the body. If
 * the input file is missing, only an error is logged and no output file is created.
 */
package org.bravibex.ta.filechecker.export;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.filechecker.facade.Filechecker;
import org.bravibex.ta.filechecker.internal.bo.common.iface.Records;
import org.xml.sax.SAXException;

public class XStreamXMLOutput {

	private static final Logger LOGGER = LoggerFactory.getLogger(XStreamXMLOutput.class);
	
	public static void createXMLFile(String pCREFileName, String pDescriptorFileName, String pCREOutputFile)
			throws FileNotFoundException, IOException, SAXException, URISyntaxException {

			try {
				Filechecker facade = new Filechecker();
				File file = new File(pCREFileName);
				
				if(file.exists()){
					facade.loadFile(file.toURI(), pDescriptorFileName);
					Records records =facade.getRecords();
					
					XStream xStream = new XStream();
					// NO_REFERENCES stops XStream from emitting reference attributes for repeated
					// objects; with the alias and the converter, the Records object is written as
					// RECORDS.
					xStream.setMode(XStream.NO_REFERENCES);
					xStream.alias("RECORDS", Records.class);
					xStream.registerConverter(new RecordsConverter());
					
					ObjectOutputStream out = null;
					String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
					String xmlns_xsi = "http://www.w3.org/2001/XMLSchema-instance";
					String xsiSchemaLocation = "http://www.bravibex.org/cats/CREFileDescriptorSchema_1.0.xsd schemas/CREFileDescriptorSchema_1.0.xsd";
					
					OutputStream outputStream = null;
					// A path with no colon is treated as relative and placed under an output
					// folder in the working directory, joined with backslashes; a path with a
					// colon is used as given. For example, "out.xml" goes to <cwd>\output\out.xml.
					if(!pCREOutputFile.contains(":")){ // relative path
						String currentPath = (new File(".")).getCanonicalPath();
						String outputDirectory = "output";
						String outputPath = currentPath + "\\" + outputDirectory + "\\";
						File outputDirectoryPath = new File(outputPath);
						if(!outputDirectoryPath.exists()){
							// The folder is created relative to the working directory, which is
							// the same folder outputPath names; mkdir creates only the last level
							// of the path.
							File theDir = new File(outputDirectory);
							theDir.mkdir();// if does not exist creating output folder
						}
						outputStream = new FileOutputStream(outputPath+pCREOutputFile);
					}else{ // absolute path 	
						outputStream = new FileOutputStream(pCREOutputFile);
					}
					Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
					// The XML declaration is written by hand ahead of the root element that
					// XStream opens next.
					writer.write(xmlHeader+"\n");
					
					PrettyPrintWriter printWriter = new PrettyPrintWriter(writer);//create writer
					out = xStream.createObjectOutputStream(printWriter , "CPS_CARDS");
					// These attributes land on the CPS_CARDS root opened by
					// createObjectOutputStream, so they must be added before writeObject starts
					// the first child.
					printWriter.addAttribute("xmlns:xsi", xmlns_xsi);
					printWriter.addAttribute("xsi:schemaLocation", xsiSchemaLocation);
					try {
						out.writeObject(records);
						
						out.flush();
					} finally {
						// Closing the object stream ends the root element and closes the
						// underlying writer and file stream.
						out.close();
					}
					
				}else{
					LOGGER.error("The input file \""+pCREFileName+"\" does not exist.");
				}
				
			} catch (IOException e) {
				// IO failures are printed and then rethrown unchanged to the caller.
				e.printStackTrace();
				throw e;
			}
	}
}
