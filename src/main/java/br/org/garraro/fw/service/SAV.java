/*
 * Queries on trips and their expense reports by Integer id: filtering finalized ones, a report's
 * value, a consultant's trip ids, and report details. Two methods declare SQLException.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.DetalhePrestacaoDeConta;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SAV {

        public List<Integer> obterViagensPrestContasFinalizadas(List<Integer> idsViagens);
    
        public Double obterValorPrestacao(int idViagem) throws SQLException;
        
        public Collection<Integer> obterIdViagensConsultor(String consultor) throws SQLException ;
        
        /**
         * The batch overload groups details in a map with Integer keys, while the single-id
         * overload below returns one list.
         */
        public Map<Integer, List<DetalhePrestacaoDeConta>> obterDetalhesPrestacaoContas(List<Integer> idsViagens);
        
        public List<DetalhePrestacaoDeConta> obterDetalhesPrestacaoContas(Integer idViagem);
}
