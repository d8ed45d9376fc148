/*
 * Supplies a document's metadata and its content as a byte array.
 */
package br.org.garraro.fw.service;

public interface IDocumento {
    String getDescricao();
    String getTitulo();
    Integer getCriador();
    String getExtensaoArquivo();
    byte[] getArquivo();
}
