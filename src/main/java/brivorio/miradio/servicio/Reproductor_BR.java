/*
 * Empty subclass that inherits all of Reproductor's behavior unchanged.
 */
package brivorio.miradio.servicio;

public class Reproductor_BR extends Reproductor{
}
