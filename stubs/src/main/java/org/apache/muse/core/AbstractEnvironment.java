/*
 * Stand-in for Apache Muse, which Maven Central does not serve: only the members that
 * BootstrapEnvironment calls or overrides, written from those callers.
 */
package org.apache.muse.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import org.apache.muse.ws.addressing.EndpointReference;

/**
 * The environment of a deployment: its default URI and its data resources, files under the
 * directory that a subclass gives.
 */
public abstract class AbstractEnvironment
{
	private String defaultURI;

	public abstract File getRealDirectory();

	public void setDefaultURI(String defaultURI)
	{
		this.defaultURI = defaultURI;
	}

	public EndpointReference getDefaultEPR()
	{
		return new EndpointReference(URI.create(defaultURI));
	}

	/**
	 * The URL of the file at the given path under getRealDirectory(), or null where there is none.
	 */
	public URL getDataResource(String path)
	{
		File file = new File(getRealDirectory(), path);
		try {
			return file.isFile() ? file.toURI().toURL() : null;
		}
		catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The file at the given path under getRealDirectory(), opened; a RuntimeException where it
	 * cannot be.
	 */
	public InputStream getDataResourceStream(String path)
	{
		try {
			return new FileInputStream(new File(getRealDirectory(), path));
		}
		catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
