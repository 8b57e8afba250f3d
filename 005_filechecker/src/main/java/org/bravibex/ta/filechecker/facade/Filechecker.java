package org.bravibex.ta.filechecker.facade;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;

import org.slf4j.helpers.MessageFormatter;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecordsBuilder;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractRecordsTemplate;
import org.bravibex.ta.filechecker.internal.bo.common.iface.Records;
import org.bravibex.ta.filechecker.internal.bo.common.records.validation.syntax.InvalidSyntaxException;
import org.bravibex.ta.filechecker.internal.bo.common.template.InvalidFileException;
import org.bravibex.ta.filechecker.internal.dao.DatasourceFactory;
import org.bravibex.ta.filechecker.internal.dao.IDatasource;
import org.bravibex.ta.filechecker.internal.utils.ConfigurationException;
import org.bravibex.ta.filechecker.internal.utils.StrngUtil;
import org.bravibex.ta.filechecker.internal.utils.xpath.XpathAssertion;
import org.bravibex.ta.filechecker.internal.utils.xpath.XpathAssertions;
import org.xml.sax.SAXException;

/**
 * Facade that loads a file with a descriptor, then validates it or runs XPath queries on its
 * records. It holds the records of the last load, and they are null before any load.
 */
public class Filechecker{
	
	private static final String CONTENT_ASSERTION_ERROR = "Query '{}' returned {} record(s) instead of {}.";
	private static final String NO_RECORD_ERR = "Pas d'enregistrements en mémoire.";
	private IDatasource datasource;
	private AbstractRecordsTemplate template;
	private Records records;
	
	/**
	 * Charge le fichier à partir de son URI
	 * @param pFileUri URI du fichier
	 * @param pDescriptorFileName Nom du fichier descripteur
	 * @throws FileNotFoundException fichier source introuvable
	 * @throws IOException problème d'accès au fichier source
	 * @throws SAXException problème de parsing avec le Mapper
	 */
	public void loadFile(URI pFileUri, String pDescriptorFileName) throws FileNotFoundException, IOException, SAXException{
		// Order matters: the datasource is built from the template, and the builder needs both.
		this.template = TemplateFactory.createTemplate(pDescriptorFileName);
		this.datasource = DatasourceFactory.createLocalDatasource(pFileUri, this.template);
		AbstractRecordsBuilder builder = RecordsBuilderFactory.createBuilder(this.datasource, this.template);
		this.records = builder.buildRecords();
	}
	
	/**
	 * Charge le fichier à partir de son nom
	 * @param pFileName nom du fichier
	 * @param pDescriptorFileName Nom du fichier descripteur
	 * @throws FileNotFoundException fichier source introuvable
	 * @throws IOException problème d'accès au fichier source
	 * @throws SAXException problème de parsing avec le Mapper
	 * @throws URISyntaxException 
	 */
	public void loadFile(String pFileName, String pDescriptorFileName) throws FileNotFoundException, IOException, SAXException, URISyntaxException{
		// Names are resolved on the context class path below data/ftp/download/, not on the file
		// system.
		URL url = Thread.currentThread().getContextClassLoader().getResource("data/ftp/download/" + pFileName);
		if (url == null) {
			throw new FileNotFoundException("Fichier " + pFileName + " introuvable.");
		}
		this.loadFile(url.toURI(), pDescriptorFileName);
	}
	
	/**
	 * Same steps, in the same order, as loadFile(URI, String).
	 */
	public void loadFile(URI pFileUri, String pDescriptorFileName, int pMaxRecordNb) throws FileNotFoundException, IOException, SAXException{
		this.template = TemplateFactory.createTemplate(pDescriptorFileName);
		this.datasource = DatasourceFactory.createLocalDatasource(pFileUri, this.template);
		AbstractRecordsBuilder builder = RecordsBuilderFactory.createBuilder(this.datasource, this.template);
		this.records = builder.buildRecords();
	}

	public void loadFile(String pFileName, String pDescriptorFileName, int pMaxRecordNb) throws FileNotFoundException, IOException, SAXException, URISyntaxException {
		URL url = Thread.currentThread().getContextClassLoader().getResource("data/ftp/download/" + pFileName);
		if (url == null) {
			throw new FileNotFoundException("Fichier " + pFileName + " introuvable.");
		}
		this.loadFile(url.toURI(), pDescriptorFileName, pMaxRecordNb);
	}
	
	
	/**
	 * Vérifie les séquences (Champ, Zone, Enregistrement) du fichier
	 * @throws InvalidSyntaxException erreur de syntaxe
	 */
	public void validateSequences() throws InvalidSyntaxException{
		// With nothing loaded this returns silently, unlike executeXpathQuery, which throws.
		if(this.records != null){
			this.records.validateSequences();
		}
	}
	
	/**
	 * Vérifie la structure et la syntaxe du fichier
	 * @throws InvalidSyntaxException erreur de syntaxe
	 */
	public void validateStructureAndSyntax() throws InvalidSyntaxException{
		// Also returns silently when nothing has been loaded.
		if(this.records != null){
			this.records.validate();
		}
	}
	
	/**
	 * Vérifie la sémantique du fichier
	 * @param pXpathQueriesFile	Nom du fichier d'assertions à appliquer
	 * @throws IOException	problème lors de l'accès au fichier d'assertions
	 * @throws URISyntaxException	problème lors de l'accès au fichier d'assertions
	 * @throws InvalidFileException	fichier d'assertions invalide
	 * @throws InvalidSyntaxException erreur de syntaxe
	 */
	public String validateSemantics(String pXpathQueriesFile) throws IOException, InvalidFileException, URISyntaxException, InvalidSyntaxException{
		// Declared outside the try so the ClassCastException handler can name the query being run.
		String query = null;
		try{
		XpathAssertions assertions = new XpathAssertions(pXpathQueriesFile);
		int actualResult, expectedResult;
		Iterator iterator = assertions.iterator();
		while(iterator.hasNext()){
			XpathAssertion assertion = (XpathAssertion)iterator.next();
			query = assertion.getQuery();
			// Each query must evaluate to an XPath number, such as a count, which comes back as a
			// Double. Any other result type ends in the ClassCastException branch.
			Double n = (Double)this.executeXpathQuery(StrngUtil.removeSeparators(query));
			// Truncates toward zero: 3.0 gives 3 and 2.9 gives 2.
			actualResult = n.intValue();
			expectedResult = assertion.getResult();
			if (actualResult != expectedResult) {
				// Stops at the first mismatch, so later assertions are not evaluated. The message
				// uses the query name, e.g. "Query 'q1' returned 3 record(s) instead of 2."
				throw new AssertionError(MessageFormatter.arrayFormat(CONTENT_ASSERTION_ERROR, new Object[]{assertion.getQueryName(), actualResult, expectedResult}).getMessage());
			}
		}
		// Reached only when every assertion matched, including when the file holds no assertions.
		return "success";}
		catch(SAXException e){
			throw new ConfigurationException("Le fichier {} est incorrect.", pXpathQueriesFile); 
		} catch(ClassCastException e){
			throw new ConfigurationException("Query '{}' should return an integer.", query);
		}
	}
	
	public String validateSemantics(File pXpathQueriesFile, Records records) throws IOException, InvalidFileException, URISyntaxException, InvalidSyntaxException{
		// Replaces any records loaded earlier, so later calls on this facade use these.
		this.records = records;
		String query = null;
		try{
		XpathAssertions assertions = new XpathAssertions(pXpathQueriesFile);
		int actualResult, expectedResult;
		Iterator iterator = assertions.iterator();
		while(iterator.hasNext()){
			XpathAssertion assertion = (XpathAssertion)iterator.next();
			query = assertion.getQuery();
			// Same rules as the other overload: the result must be a number, and its value is
			// truncated.
			Double n = (Double)this.executeXpathQuery(StrngUtil.removeSeparators(query));
			actualResult = n.intValue();
			expectedResult = assertion.getResult();
			if (actualResult != expectedResult) {
				throw new AssertionError(MessageFormatter.arrayFormat(CONTENT_ASSERTION_ERROR, new Object[]{assertion.getQueryName(), actualResult, expectedResult}).getMessage());
			}
		}
		return "success";}
		catch(SAXException e){
			throw new ConfigurationException("Le fichier {} est incorrect.", pXpathQueriesFile); 
		} 
		
		catch(ClassCastException e){
			throw new ConfigurationException("Query '{}' should return an integer.", query);
		}
	}
	
	/**
	 * Retourne une représentation objet du fichier source (liste d'Records)
	 * @return Records (liste d'Record)
	 */
	public Records getRecords(){
		return this.records;
	}
	
	/**
	 * Execute une requête XPath et retourne le résultat
	 * @param pXpath requête XPath
	 * @return résultat de l'opération
	 * @throws FileNotFoundException problème d'accès en lecture au fichier source
	 * @throws InvalidFileException problème de contenu du fichier source
	 * @throws IOException	problème d'accès en lecture au fichier source
	 * @throws SAXException erreur de syntaxe
	 * @throws URISyntaxException erreur de syntaxe
	 * @throws InvalidSyntaxException erreur de syntaxe
	 */
	public Object executeXpathQuery(String pXpath) throws FileNotFoundException, InvalidFileException, IOException, SAXException, URISyntaxException, InvalidSyntaxException{
		// Throws rather than returning null when nothing has been loaded.
		if(this.records == null)
			throw new UnsupportedOperationException(NO_RECORD_ERR);
		return this.records.executeXpathQuery(pXpath);
	}
	
	/**
	 * Execute une requête (nommée) contenue dans un fichier XML
	 * @param pQueryFile fichier XML contenant les requêtes
	 * @param pQueryName nom de la requête à exécuter
	 * @return résultat de l'opération
	 * @throws FileNotFoundException	problème d'accès en lecture au fichier contenant la requête
	 * @throws IOException	problème d'accès en lecture au fichier contenant la requête
	 * @throws SAXException erreur de syntaxe
	 * @throws URISyntaxException	erreur de syntaxe
	 * @throws InvalidFileException	fichier invalide
	 * @throws InvalidSyntaxException erreur de syntaxe
	 */
	public Object executeXpathQuery(String pQueryFile, String pQueryName) throws FileNotFoundException, IOException, SAXException, URISyntaxException, InvalidFileException, InvalidSyntaxException{
		// Same guard as the single-query form.
		if(this.records == null)
			throw new UnsupportedOperationException(NO_RECORD_ERR);
		return this.records.executeXpathQuery(pQueryFile, pQueryName);
	}
}
