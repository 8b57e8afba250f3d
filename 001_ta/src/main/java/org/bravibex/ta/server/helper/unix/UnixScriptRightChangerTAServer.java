package org.bravibex.ta.server.helper.unix;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

import java.io.IOException;

import org.bravibex.ta.custom.izpack.components.helpers.UnixScriptRightChanger;

/**
 * This class modules the running state of the execution shell scripts.
 * It is used by the installer to ensure the shell scripts have execution rights after unpack/installation stage.
 *
 */
public class UnixScriptRightChangerTAServer extends UnixScriptRightChanger {
	
	@Override
	public void run(AbstractUIProcessHandler handler, String[] args) throws IOException {
		// Requires at least two arguments: a language code, then the install path.
		String language = args[0];
		String installPath = args[1];
		
		// Any language code other than "fra", including null, gets the English message.
		if ("fra".equals(language)) {
			handler.logOutput("•Les raccourcis de Squash-TF Serveur sont créés et placés dans :\n"+"   ◦"+installPath+"/shortcuts"+"\n\n"+"•Vous pouvez les placer sur votre Bureau pour une utilisation ultérieure.",false);
		}
		else {
			handler.logOutput("•The Squash-TF Server shortcuts are created and placed in:\n"+"   ◦"+installPath+"/shortcuts"+"\n\n"+"•You may want to place them to your Desktop for further use.",false);
		}
		
		
		noInputArgWarning(args, 1);
		// "u+x" is chmod notation granting the owning user execute permission.
		callMarkScripts(1, args, "u+x" );
		
	}

}
