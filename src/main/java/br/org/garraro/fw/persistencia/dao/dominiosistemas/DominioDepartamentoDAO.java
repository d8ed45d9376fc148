/*
 * Reads departments from the fodepto table of the same Sybase database, and each query method
 * opens and closes its own JDBC connection. obterDepartamentos(Integer) is the shared list query:
 * a situacao value adds a filter, null returns every department, and results are always ordered by
 * name. The map methods build on those lists, keying by trimmed name or by code as text, and
 * montar turns one row into a Departamento. Errors are printed, and the method then returns an
 * empty or partial list, or null for the single lookup.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.persistencia.dao.IDepartamentoDAO;
import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.persistencia.dto.Departamento;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DominioDepartamentoDAO extends SybaseGenericoDAO implements IDepartamentoDAO {
    /**
     * Retorno padrao da lista de departamentos para obter apenas os departamentos ativos
     * 
     * @return Lista de departamento ativo
     */
    @Override
    public List<Departamento> obterDepartamentos() {
        // Active here means situacao = 1.
        return obterDepartamentos(1);
    }
    
    /**
     * Retorno da lista de todos os departamentos
     * 
     * @return Retorno da lista de todos os departamentos
     */
    @Override
    public List<Departamento> obterTodosDepartamentos() {
        return obterDepartamentos(null);
    }
    
    /**
     * Metodo padrao chaveado pelo nome do departamento para retorno apenas os departamentos ativos
     * 
     * @return Mapa de departamento ativo
     */
    @Override
    public Map<String, Departamento>  obterDepartamentosMap() {
        return obterDepartamentosMap(true);
    }
        
    /**
     * Metodo padrao chaveado pelo codigo do departamento para retorno apenas os departamentos ativos
     * 
     * @return Mapa de departamento ativo
     */
    @Override
    public Map<String, Departamento>  obterDepartamentosMapIndexCodigo() {
        return obterDepartamentosMap(false);
    }
    
    /**
     * Metodo que le as configuracoes de acesso ao banco e obtem o nome e 
     * os dados de todos os departamentos existentes
     * 
     * @return Mapa de todos os departamentos
     */
    @Override
    public Map<String, Departamento>  obterTodosDepartamentosMap() {
        
        Map<String,Departamento> mapDepartamentos = new HashMap<String,Departamento>();
        List<Departamento> departamentos = obterTodosDepartamentos();
        
        for (Departamento d : departamentos) {
            // Departments that share a name collapse into one entry, and the one read last wins.
            mapDepartamentos.put(d.getNome(), d);
        }
        
        return mapDepartamentos;
    }
    
    /**
     * Obtem o departamento pelo seu codigo no Dominio
     * 
     * @return Departamento encontrado ou null
     */
    @Override
    public Departamento obterDepartamentoPorCodigo(String codigo) {
        
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT i_depto,nome FROM [bethadba].[fodepto] WHERE codi_emp = 1 AND i_depto = ? ORDER BY nome");
            // A codigo that is not a number makes parseInt throw inside the try, so the method
            // returns null, as it does for an unknown code.
            stmt.setInt(1,Integer.parseInt(codigo));
            result = stmt.executeQuery();
            // Only the first row is used, and the finally block still closes the resources after
            // this early return.
            if (!result.next()) return null;

            return montar(result);

            
        } catch ( Exception ex ) {
            
            ex.printStackTrace();
            
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return null;
    }
        
    private Departamento montar(ResultSet result) throws Exception{
    
        Departamento d = new Departamento();
        
        d.setCodigoDominio(result.getInt("i_depto"));
        // The name is trimmed so that map keys built from it carry no padding. A NULL name throws,
        // and the caller's catch handles it.
        d.setNome(result.getString("nome").trim());

        return d;
    }
        
    private List<Departamento> obterDepartamentos(Integer situacao) {
        
        List<Departamento> departamentos = new ArrayList<Departamento>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            StringBuilder st = new StringBuilder("SELECT i_depto,nome FROM [bethadba].[fodepto] WHERE codi_emp = 1");
            // For example, situacao 1 produces "... codi_emp = 1 AND situacao = ? ORDER BY nome"
            // with 1 bound at index 1, while null leaves out the placeholder and binds nothing.
            if (situacao != null) {
                st.append(" AND situacao = ?");
            }
            st.append(" ORDER BY nome");
            
            stmt = con.prepareStatement(st.toString());
            
            if (situacao != null) {
                stmt.setInt(1,situacao);
            }
                        
            result = stmt.executeQuery();
            while (result.next()) {
                departamentos.add(montar(result));
            }
            
        } catch ( Exception ex ) {
            
            ex.printStackTrace();
            
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return departamentos;
        
    }
        
    private Map<String, Departamento> obterDepartamentosMap(Boolean nome){

        Map<String, Departamento> mapDepartamentos = new HashMap<String, Departamento>();        
        List<Departamento> departamentos = obterDepartamentos();
        
        for( Departamento d : departamentos ){
            // nome true keys by department name, and false keys by the code rendered as text, such
            // as "12". Both draw only on active departments, and a repeated key keeps the
            // department read later.
            mapDepartamentos.put(nome ? d.getNome() : d.getCodigoDominio().toString(), d);
        }
        
        return mapDepartamentos;
    }

    public List<Departamento> obterDepartamentosComFuncionarios() {
        
        List<Departamento> departamentos = new ArrayList<Departamento>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            // DISTINCT is needed because the join with employees yields one row per employee of a
            // department. Only active departments with at least one employee remain.
            StringBuilder st = new StringBuilder("SELECT DISTINCT d.i_depto,d.nome FROM [bethadba].[fodepto] d");
            st.append(" INNER JOIN [bethadba].[foempregados] e ON e.i_depto = d.i_depto AND e.codi_emp = 1 ");
            st.append(" WHERE d.codi_emp = 1 AND situacao = 1 ORDER BY d.nome");
            
            stmt = con.prepareStatement(st.toString());
            
            result = stmt.executeQuery();
            while (result.next()) {
                departamentos.add(montar(result));
            }
            
        } catch ( Exception ex ) {
            
            ex.printStackTrace();
            
        } finally {
            
            close(result, stmt, con);
            
        }
        
        return departamentos;
        
    }
}
