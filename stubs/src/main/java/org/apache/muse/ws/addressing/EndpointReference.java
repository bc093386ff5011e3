/*
 * Stand-in for Apache Muse, which Maven Central does not serve: only the members that the
 * project's code calls, written from those callers.
 */
package org.apache.muse.ws.addressing;

import java.net.URI;

/**
 * A WS-Addressing endpoint reference, made from its address.
 */
public class EndpointReference
{
	private final URI address;

	public EndpointReference(URI address)
	{
		this.address = address;
	}

	public URI getAddress()
	{
		return address;
	}
}
