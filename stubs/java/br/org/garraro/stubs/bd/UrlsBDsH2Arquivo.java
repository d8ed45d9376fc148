package br.org.garraro.stubs.bd;

import java.io.File;

/**
 * Stand-in, example run only: the databases of UrlsBDsH2 as files under target/h2 (or the folder
 * of the system property h2.dir), opened with AUTO_SERVER=TRUE so that a second process can add
 * rows while the webapp runs.
 */
public class UrlsBDsH2Arquivo extends UrlsBDsH2 {

	@Override
	protected String local(String banco) {
		File pasta = new File(System.getProperty("h2.dir", "target/h2"));
		return "file:" + new File(pasta, banco).getAbsolutePath().replace('\\', '/') + ";AUTO_SERVER=TRUE";
	}
}
