/*
 * Serializable id and name, plus a compareTo(Object) declared directly instead of extending
 * Comparable.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface ICargo extends Serializable {
    int compareTo(Object obj);
    Integer getId();
    String getNome();
}
