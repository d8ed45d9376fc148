/*
 * The returned DTO type is fully qualified because its simple name clashes with this interface's
 * own name.
 */
package br.org.garraro.fw.service;

import java.util.List;

public interface Projeto {

    public abstract List<br.org.garraro.fw.persistencia.dto.Projeto> obterTodos();
}
