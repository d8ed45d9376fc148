/*
 * Exposes a calculation number and its reference month as a Date.
 */
package br.org.garraro.fw.service;

import java.util.Date;

public interface ICalculoMes {
    Integer getCalculo();
    Date getMesReferencia();
}
