/*
 * Marker listener type that extends EventListener and declares no callback methods.
 */
package br.zenrotec.core.listeners;

import java.util.EventListener;

public interface MarkentingAtivoListener  extends EventListener{
}
