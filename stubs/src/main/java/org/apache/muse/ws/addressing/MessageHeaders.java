/*
 * Stand-in for Apache Muse, which Maven Central does not serve. The project's code only passes
 * these headers on, so the stand-in holds none of them.
 */
package org.apache.muse.ws.addressing;

/**
 * The WS-Addressing headers of one message.
 */
public class MessageHeaders
{
}
