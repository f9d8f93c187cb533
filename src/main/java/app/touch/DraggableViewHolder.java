package app.touch;

/**
 * Marca las filas que se arrastran desde su asa (ic_drag_fila).
 */
public interface DraggableViewHolder {
}
