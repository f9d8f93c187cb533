/*
 * One row of the grouped list. Only the constructor used decides whether the row is a header, with
 * a title and image, or a station.
 */
package app.model;

import java.util.ArrayList;

/**
 * Fila de la lista por grupos: type 0 es la cabecera de un grupo (children guarda sus filas
 * mientras está cerrado), type 1 una emisora.
 */
public class StationRef {

    public final int type;
    public String title;
    public String imageUrl;
    public Station station;
    /**
     * Every row starts with an empty children list, including station rows, which keep it unused.
     */
    public ArrayList<StationRef> children = new ArrayList<>();

    public StationRef(String title, String imageUrl) {
        this.type = 0;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public StationRef(Station station) {
        this.type = 1;
        this.station = station;
    }
}
