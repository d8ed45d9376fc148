/*
 * Reads and writes the legacy collaborator database. It turns HR codes for posts and departments
 * into local ids, inserts collaborator rows, and loads departments in several shapes. Each public
 * method opens its own connection through DriverManager, using the URL from urlsBDs, and hands it
 * to GenericoDAO's close helpers. The private lookups use the caller's connection and close only
 * their statement and result set. The two correction methods replace the post or department on the
 * given IFuncionario, and those ids are what inserirColaborador later writes to IDT_CARGO and
 * IDT_DEPT.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdcolaborador;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fwe.exception.LegadoException;
import br.org.garraro.fwe.util.StringUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartamentoDAO extends GenericoDAO {

    /**
     * Searches active tbTabCargoFlem rows for the collaborator's current post id as an HR code,
     * then swaps the post for a new Cargo that carries only the local idt_cargo, dropping any
     * other fields of the old one. When the lookup finds no match, or its query fails, it returns
     * null, and this method throws LegadoException.
     */
    public void correcaoCargo(IFuncionario colaborador) throws LegadoException {
        //Obtem conexao
        Connection con = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // cod_cargo_hr is bound as a string, so an id of 42 is searched as "42".
        Integer cargo = obterIdCargo(String.valueOf(colaborador.getCargo().getId()), con);
        if (cargo == null) {
            // The connection is closed here because this early exit skips the close at the end of
            // the method.
            close(con);
            throw new LegadoException("Não existe departamento correspondente na tabela tbTabCargosflem!");
        }
        Cargo cg = new Cargo();
        cg.setId(cargo);
        colaborador.setCargo(cg);
        close(con);
    }

    /**
     * Follows the same pattern as correcaoCargo but matches the caller's code against
     * COD_LOTACAO_HR. The new Departamento keeps the local idt_dept, as text, in its codigoHR
     * field, so 17 becomes "17". That is the value inserirColaborador writes to IDT_DEPT.
     */
    public void correcaoDepartamento(IFuncionario colaborador, String codigoDepartamento) throws LegadoException {
        //Obtem conexao
        Connection con = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        Integer departamento = obterIdDepartamento(codigoDepartamento, con);
        if (departamento == null) {
            close(con);
            throw new LegadoException("Não existe departamento correspondente na tabela tbTabCargosflem!");
        }
        Departamento dept = new Departamento();
        dept.setCodigoHR(departamento.toString());
        colaborador.setDepartamento(dept);
        close(con);
    }

    /**
     * Failures are printed and rethrown as an unchecked exception, so the row is known not to be inserted.
     */
    public void inserirColaborador(IFuncionario colaborador) {
        //Obtem conexao
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        } catch (SQLException ex) {
            ex.printStackTrace();

        }
        try {
            // The sixteen placeholders are bound in the column order of the list, so adding a
            // column shifts every index after it. NOM_PRIMEIRO gets the text before the first
            // space of the full name, so "Ana Maria Souza" gives "Ana". The StringUtil helpers
            // split the agency and the account into number and digit columns.
            stmt = con.prepareStatement("INSERT INTO COLABORADOR (NOM_COLAB, NOM_CURTO_COLAB, NOM_PRIMEIRO, NOM_USERNAME, IDT_DEPT, DES_RAMAIS, COD_MATRICULA, COD_BANCO, COD_NUM_AGENCIA, COD_DIG_AGENCIA, COD_NUM_CONTAC, COD_DIG_CONTAC, DAT_ADMISSAO, IDT_CARGO, IDT_COLAB, COD_DOMINIO) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setString(1, colaborador.getNome());
            stmt.setString(2, colaborador.getNome_curto());
            stmt.setString(3, colaborador.getNome().split(" ")[0]);
            stmt.setString(4, colaborador.getUsuario());
            stmt.setString(5, colaborador.getDepartamento().getCodigoHR());
            stmt.setString(6, colaborador.getRamais());
            // String.valueOf would write the text "null", so a null HR registration number is
            // stored as SQL NULL instead.
            stmt.setString(7, colaborador.getMatriculaHR() != null ? String.valueOf(colaborador.getMatriculaHR()) : null);
            stmt.setString(8, colaborador.getBanco());
            stmt.setString(9, StringUtil.removeUltimoCaracter(colaborador.getAgencia()));
            stmt.setString(10, StringUtil.obterUltimoCaracter(colaborador.getAgencia()));
            stmt.setString(11, StringUtil.removeUltimoCaracter(colaborador.getConta()));
            stmt.setString(12, StringUtil.obterUltimoCaracter(colaborador.getConta()));
            // The admission date is converted from its millisecond time. A null admission or a
            // null post is stored as SQL NULL, but the department is read directly, so the
            // collaborator must carry one.
            stmt.setDate(13, (colaborador.getAdmissao() != null ? new java.sql.Date(colaborador.getAdmissao().getTime()) : null));
            stmt.setObject(14, (colaborador.getCargo() != null ? colaborador.getCargo().getId() : null));
            // The caller supplies IDT_COLAB; nothing here generates it.
            stmt.setInt(15, colaborador.getId());
            stmt.setInt(16, colaborador.getCodigoDominio());
            stmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The finally block still closes the statement and connection before the wrapped
            // exception leaves the method.
            throw new RuntimeException(ex);
        } finally {
            close(stmt, con);
        }
    }

    /**
     * Returns the idt_dept of the first active tbTabDepartamento row whose COD_LOTACAO_HR equals
     * codHR. It returns null when there is no match or the query fails, and it leaves the
     * connection open for the caller.
     */
    private Integer obterIdDepartamento(String codHR, Connection con) {
        Integer codigo = null;
        ResultSet result = null;
        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement("select idt_dept AS ID_DEPARTAMENTO from tbTabDepartamento where flg_ativo_depto=1 AND COD_LOTACAO_HR=?");
            stmt.setString(1, codHR);
            result = stmt.executeQuery();
            if (result.next()) {
                codigo = result.getInt("ID_DEPARTAMENTO");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            // The finally block still runs before this value is returned.
            return codigo;
        }finally{
            close(result,stmt);
        }
        return codigo;
    }

    /**
     * Same lookup shape for posts, against tbTabCargoFlem filtered on flg_ativo=1. Null means no
     * active match or a query error.
     */
    private Integer obterIdCargo(String codHR, Connection con) {
        Integer codigo = null;
        ResultSet result = null;
        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement(" select idt_cargo as ID_CARGO from tbTabCargoFlem where flg_ativo=1 AND cod_cargo_hr=?");
            stmt.setString(1, codHR);
            result = stmt.executeQuery();
            if (result.next()) {
                codigo = result.getInt("ID_CARGO");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return codigo;
        } finally {
            close(result,stmt);
        }
        return codigo;
    }

    /**
     * Finds a collaborator's IDT_COLAB by cod_matricula, returning null if there is none or on
     * SQLException. The stmt argument is replaced by a newly prepared statement, which is closed
     * in finally, while the connection stays open.
     */
    private Integer obterIdPorMatricula(String matricula, Connection con, PreparedStatement stmt) {
        Integer codigo = null;
        ResultSet result = null;
        try {
            stmt = con.prepareStatement("select IDT_COLAB from colaborador as c where c.cod_matricula=?");
            stmt.setString(1, matricula);
            result = stmt.executeQuery();
            if (result.next()) {
                codigo = result.getInt("IDT_COLAB");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return codigo;
        } finally {
            close(result, stmt);
        }
        return codigo;
    }
    
    /**
     * Lists departments whose flg_ativo_depto equals situacao; 1 is the value the active-only
     * lookups use. Here codigoHR holds the trimmed local idt_dept, not the HR code. An
     * SQLException returns whatever was read so far, so the caller may get a partial or empty list
     * instead of an error.
     */
    public List obterDepartamento(int situacao)
    {
        List lista = new ArrayList();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
            stmt = con.prepareStatement("SELECT DISTINCT idt_dept as codigo, nom_dept as nome, nom_sigla_dept as sigla, cod_ccusto as ccusto FROM tbTabDepartamento WHERE (flg_ativo_depto = ?)");
            stmt.setInt(1, situacao);
            result = stmt.executeQuery();
            
            while(result.next())
            {
                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("codigo").trim());
                dep.setNome(result.getString("nome"));
                dep.setSigla(result.getString("sigla"));
                dep.setCentroCusto(result.getString("ccusto"));
                lista.add(dep);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return lista;
        } finally {
            close(result, stmt, con);
        }
        return lista;
    }

    /**
     * Returns the sigla of the department that owns the given extension, joined through
     * telRamal.idt_dept. An empty string means no joined row matched. Unlike most methods here,
     * SQL errors reach the caller as SQLException.
     */
    public String obterDepartamento(String ramal) throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
        PreparedStatement stmt = con.prepareStatement("SELECT tbTabDepartamento.nom_sigla_dept as sigla FROM telRamal INNER JOIN tbTabDepartamento ON telRamal.idt_dept = tbTabDepartamento.idt_dept WHERE (telRamal.num_ramal = ?)");
        stmt.setString(1, ramal);
        ResultSet rs = stmt.executeQuery();
        String d = "";
        if (rs.next()) {
            d = rs.getString("sigla");
        }
        stmt.close();
        close(rs, stmt, con);
        return d;
    }

    /**
     * Loads every department, active or not, into a map keyed by COD_LOTACAO_HR. The second
     * setCodigoHR overwrites the trimmed idt_dept with the hr column, so both the key and the
     * stored codigoHR are the HR code. Rows sharing an HR code keep only the last one read, and
     * HashMap iteration order is unspecified. On SQLException the map built so far is returned.
     */
    public Map<String, Departamento> obterTodosDepartamentos() {
        Map<String, Departamento> lista = new HashMap<String, Departamento>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
            stmt = con.prepareStatement("SELECT DISTINCT idt_dept as codigo, nom_dept as nome, nom_sigla_dept as sigla, cod_ccusto as ccusto, cod_lotacao_hr AS hr FROM tbTabDepartamento");
            result = stmt.executeQuery();
            while (result.next()) {
                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("codigo").trim());
                dep.setNome(result.getString("nome"));
                dep.setSigla(result.getString("sigla"));
                dep.setCentroCusto(result.getString("ccusto"));
                dep.setCodigoHR(result.getString("hr"));
                lista.put(dep.getCodigoHR(), dep);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return lista;
        } finally {
            close(result, stmt, con);
        }
        return lista;
    }
    
    /**
     * Fetches one department by local idt_dept, or null when it does not exist or the query fails.
     * As in obterTodosDepartamentos, codigoHR ends up holding cod_lotacao_hr, not the id.
     */
    public Departamento obterDepartamentoPorId(int id)
    {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Departamento dep = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDCOLABORADOR_FLEM());
            stmt = con.prepareStatement("SELECT DISTINCT idt_dept as codigo, nom_dept as nome, nom_sigla_dept as sigla, cod_ccusto as ccusto, cod_lotacao_hr AS hr FROM tbTabDepartamento WHERE (idt_dept = ?)");
            stmt.setInt(1, id);
            result = stmt.executeQuery();
            if (result.next()) {
                dep = new Departamento();
                dep.setCodigoHR(result.getString("codigo").trim());
                dep.setNome(result.getString("nome"));
                dep.setSigla(result.getString("sigla"));
                dep.setCentroCusto(result.getString("ccusto"));
                dep.setCodigoHR(result.getString("hr"));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return dep;
        } finally {
            close(result, stmt, con);
        }
        return dep;
    }
}
