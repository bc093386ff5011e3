package org.eltavik.graap.wsag.wsrf.bootstrap;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.apache.muse.core.AbstractEnvironment;
import org.apache.muse.ws.addressing.EndpointReference;
import org.apache.muse.ws.addressing.MessageHeaders;

@SuppressWarnings("deprecation")
public class BootstrapEnvironment extends AbstractEnvironment
{
	private String realPath = null;

	public BootstrapEnvironment(String realPath, String defaultDeploymentUri)
	{
		this.realPath = realPath;

		setDefaultURI(defaultDeploymentUri);
	}

	public EndpointReference getDeploymentEPR()
	{
		return getDefaultEPR();
	}

	public File getRealDirectory()
	{
		// Resolves against the root path given to the constructor, e.g. "/srv/app" gives
		// "/srv/app/WEB-INF/classes".
		return (new File(realPath, "WEB-INF/classes"));
	}

	public synchronized void addAddressingContext(MessageHeaders context)
	{
		BootstrapRegistry.registerAddressingContext(context);
	}

	public synchronized MessageHeaders getAddressingContext()
	{
		return (BootstrapRegistry.getAddressingContext());
	}

	/**
	 * Returns the given resource's URL.
	 * 
	 * @param key
	 *            The relative path and file name of the resource.
	 * 
	 * @return The corresponding resource URL.
	 */
	@Override
	public URL getDataResource(String key)
	{
		// Drops a leading slash before lookup, the same as the stream lookup.
		return super.getDataResource(resolveName(key));
	}

	@Override
	public InputStream getDataResourceStream(String key)
	{
		String resolvedName = resolveName(key);
		try {
			return super.getDataResourceStream(resolvedName);
		}
		catch (RuntimeException ex) {
			// Rethrows with the resolved name in the message, keeping the original exception as
			// the cause.
			throw new RuntimeException("Could not reolve data resource: " + resolvedName, ex);
		}
	}

	/**
	 * Resolve the given name. This method will check for a slash ("/") at the beginning of the provided name - if
	 * available, it will be removed.
	 * 
	 * @param name
	 *            The resource name to resolve.
	 * @return The resolved name.
	 */
	private String resolveName(String name)
	{
		// result holder
		String result = null;
		// first, check for args
		if (name != null) {
			result = name;

			if (result.startsWith("/")) {
				// Only one leading slash is dropped, so "/wsdl/a.wsdl" becomes "wsdl/a.wsdl" while
				// "//a" becomes "/a"; a null name stays null.
				result = result.substring(1);
			}
		}

		return (result);
	}
}
