package org.eltavik.graap.wsag.wsrf.bootstrap;

import org.apache.muse.ws.addressing.MessageHeaders;

/**
 * Holds the addressing context registered last with a BootstrapEnvironment.
 */
public class BootstrapRegistry
{
	private static MessageHeaders addressingContext;

	public static synchronized void registerAddressingContext(MessageHeaders context)
	{
		addressingContext = context;
	}

	public static synchronized MessageHeaders getAddressingContext()
	{
		return addressingContext;
	}
}
