package org.bravibex.ta.plugin.sahiproconnection.commands;

import java.io.File;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.core.tools.ClasspathInjector;
import org.bravibex.ta.framework.annotations.TACommand;
import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.exception.BrokenTestException;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.plugin.commons.targets.WebTarget;
import org.bravibex.ta.plugin.sahi.commands.SahiExecuteSuiteCommand;
import org.bravibex.ta.plugin.sahi.resources.SahiSuiteResource;
import org.bravibex.ta.plugin.sahi.resources.SahiSuiteResultResource;

/**
 * <p>
 * A decorator for the Squash TA Sahi plugin's execute command, used to launch a Sahi suite
 * with the jars of a SahiPro installation.
 * </p>
 * <p>
 * The SahiPro installation is located through the <strong>sahi.pro.install.dir</strong> java system property.
 * </p>
 * @see Command
 */
@TACommand("execute")
public class SahiProExecuteCommandDecorator implements
		Command<SahiSuiteResource, WebTarget> {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SahiProExecuteCommandDecorator.class);
	/**
	 * The SahiPro installation location system property key. Set this system property to the absolute
	 * path to the SahiPro installation directory. The SahiPro Connection plugin will look for lib/sahi.jar 
	 * and lib/ant-sahi.jar within this installation.
	 */
	private static final String SAHI_PRO_LOCATION_PROPERTY_KEY="sahi.pro.install.dir";
	
	
	WebTarget target;
	SahiSuiteResource resource;
	/**
	 * Each decorator owns one delegate for its whole life; configuration and cleanUp are forwarded
	 * to it.
	 */
	SahiExecuteSuiteCommand delegate = new SahiExecuteSuiteCommand();

	
	/**
	 * Configuration is passed on to the delegate Sahi command.
	 * @see org.bravibex.ta.plugin.sahi.commands.SahiExecuteSuiteCommand#addConfiguration(java.util.Collection)
	 */
	public void addConfiguration(Collection<Resource<?>> configuration) {
		// The decorator keeps no configuration of its own.
		delegate.addConfiguration(configuration);
	}

	@Override
	public void setTarget(WebTarget target) {
		this.target = target;
	}
	@Override
	public void setResource(SahiSuiteResource resource) {
		this.resource = resource;
	}

	/**
	 * <p>
	 * The Decorator apply() method will:
	 * <ol>
	 * <li>If /lib/sahi.jar and /lib/ant-sahi.jar are readable from sahi.pro.install.dir, add them to the classpath
	 * </li>
	 * <li>Delegate execution to the Sahi execute command and return its result
	 * </li>
	 * <li>On a NoClassDefFoundError without injection, check the sahi.pro.install.dir property and report what is wrong
	 * </li>
	 * </ol>
	 * {@inheritDoc}
	 * @see org.bravibex.ta.framework.components.Command#apply()
	 */
	@Override
	public SahiSuiteResultResource apply() {
		// An unset property yields the relative path "null/lib/sahi.jar", which normally fails the
		// readability check below, so no injection happens. Set to "/opt/sahi", it gives
		// "/opt/sahi/lib/sahi.jar".
		final String sahiJarPath=System.getProperty(SAHI_PRO_LOCATION_PROPERTY_KEY)+"/lib/sahi.jar";
		final String antSahiJarPath=System.getProperty(SAHI_PRO_LOCATION_PROPERTY_KEY)+"/lib/ant-sahi.jar";
		boolean classPathInjected;
		// Injection is tried only when both jars are readable; if either one is not, neither is
		// injected.
		if(new File(sahiJarPath).canRead() && new File(antSahiJarPath).canRead()){
			// This flag decides what a later NoClassDefFoundError becomes: rethrown as is when
			// injection succeeded, turned into a diagnostic otherwise.
			classPathInjected=checkAndSetSahiProClasspathEntries(sahiJarPath,antSahiJarPath);
		}
		else{
			classPathInjected=false;
		}
		// Only the delegate call is guarded, so a NoClassDefFoundError raised during injection is
		// not caught here.
		try{
			//now execute
			delegate.setTarget(target);
			// Target and resource reach the delegate only here, so the setters may be called in
			// any order before apply.
			delegate.setResource(resource);
			return delegate.apply();
		}catch(NoClassDefFoundError err){
			//Did we already inject ?
			if (classPathInjected){
				//yes: rethrow the error to the caller, as we don't know what to do
				throw err;
			}
			//ok, informative fail: check SahiProLocation and complain if wrong and according to what errors are detected
			checkSahiProLocationKey(err);
			//we went through, now we know that the property is set to a valid SahiPro installation dir
			//but the jars were not injected, so ask for them to be added to the classpath
			throw new InstructionRuntimeException(
					"A NoClassDefFoundError error failed Sahi test execution. You may want to add the following jars to your classpath and try again :\n"
							+ sahiJarPath +"\n"+antSahiJarPath+"\n"
							+ "If you are using the regular Squash TA mojo, add the following to classpath dependencies : \n "
							+ "<dependency>\n"
							+ "  <groupId>sahipro</groupId>\n"
							+ "  <artifactId>sahi</artifactId>\n"
							+ "  <scope>system</scope>\n"
							+ "  <systemPath>"+sahiJarPath+"</systemPath>\n"
							+ "</dependency>\n"
							+ "<dependency>\n"
							+ "  <groupId>sahipro</groupId>\n"
							+ "  <artifactId>ant-sahi</artifactId>\n"
							+ "  <scope>system</scope>\n"
							+ "  <systemPath>"+antSahiJarPath+"</systemPath>\n"
							+ "</dependency>\n",err);
		}
		
	}
	/**
	 * Simply checks that the sahi.pro.install.dir system property exists and is valid. If not, it throws a {@link BrokenTestException} 
	 * with the given error added as suppressed.
	 * @param err
	 * @throws BrokenTestException
	 */
	protected void checkSahiProLocationKey(Throwable err) throws BrokenTestException{
		String sahiProLocationPropertyValue=System.getProperty(SAHI_PRO_LOCATION_PROPERTY_KEY);
		LOGGER.debug("The {} property is set to {}",SAHI_PRO_LOCATION_PROPERTY_KEY,sahiProLocationPropertyValue);
		if(sahiProLocationPropertyValue==null){
			BrokenTestException brokenTestException=new BrokenTestException("The "+SAHI_PRO_LOCATION_PROPERTY_KEY+" java system property is not set, preventing classloading from your SahiPro installation! Please set the property to the base directory of your SahiPro installation.");
			// The original error is attached as suppressed, not as the cause.
			brokenTestException.addSuppressed(err);
			throw brokenTestException;
		}
		// An empty string means nothing is missing. Missing names are joined with ";", as in
		// "sahi.jar;ant-sahi.jar".
		String invalidSahiLocationMessage="";
		if(!new File(sahiProLocationPropertyValue+"/lib/sahi.jar").canRead()){
			invalidSahiLocationMessage=invalidSahiLocationMessage+"sahi.jar";
		}
		if(!new File(sahiProLocationPropertyValue+"/lib/ant-sahi.jar").canRead()){
			if(invalidSahiLocationMessage.length() > 0){
				invalidSahiLocationMessage=invalidSahiLocationMessage+";";
			}
			invalidSahiLocationMessage=invalidSahiLocationMessage+"ant-sahi.jar";
		}
		// When both jars are readable, this method returns normally and apply throws its own
		// classpath advice instead.
		if(invalidSahiLocationMessage.length() > 0){
			BrokenTestException brokenTestException=new BrokenTestException(
					"The "+SAHI_PRO_LOCATION_PROPERTY_KEY+" property value "+sahiProLocationPropertyValue
					+" does not point to a usable SahiPro installation. The following files are missing or unreadable: "+invalidSahiLocationMessage);
			brokenTestException.addSuppressed(err);
			throw brokenTestException;
		}
		
	}
	/**
	 * Uses {@link ClasspathInjector#classPathInjector(Class, String, String...)} to
	 * inject given classpathEntries.
	 * @see ClasspathInjector#classPathInjector(Class, String, String...)
	 * @param sahiJarPath
	 * @param antSahiJarPath
	 * 
	 * @throws BrokenTestException
	 */
	protected boolean checkAndSetSahiProClasspathEntries(String sahiJarPath, String antSahiJarPath) throws BrokenTestException {
		// The boolean returned here is the classPathInjected flag that apply relies on.
		return new ClasspathInjector().classPathInjector(this.getClass(), "SahiPro", sahiJarPath,antSahiJarPath);
	}
	
	public void cleanUp() {
		delegate.cleanUp();
		
	}
	
}
