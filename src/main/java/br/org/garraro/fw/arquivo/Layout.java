/*
 * Serializable contract for records that render themselves as layout text or a list.
 */
package br.org.garraro.fw.arquivo;

import java.io.Serializable;
import java.util.List;

public interface Layout extends Serializable {

    public String toLayout();

    public List toLayoutCollection();

}
