/*
 * A named group of local stations. Its station list starts out empty, never null.
 */
package app.model;

/**
 * Un grupo de emisoras locales; encoded es la dirección de su icono, codificada.
 */
public class StationGroup {

    public String name;
    public String encoded;
    public StationList stations = new StationList();
}
