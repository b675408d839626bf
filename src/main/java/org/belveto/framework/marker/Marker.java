package org.belveto.framework.marker;

/**
 * <类名>Marker</br>
 */
public interface Marker {

}
