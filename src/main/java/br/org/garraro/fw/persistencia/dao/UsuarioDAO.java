/*
 * Reads and updates user records in the control database and answers profile and permission
 * questions about a user, while two lookups instead build users from employee data returned by
 * DominioFuncionarioDAO. Each database method opens its own connection through DriverManager with
 * urlsBDs.BD_BDAA_CONTROL(), runs one prepared statement, copies each row into a new or passed-in
 * Usuario, and hands the ResultSet, statement and connection to the inherited close in a finally
 * block, so calls share no connection or state. Most methods catch Exception, print the stack
 * trace and return what they hold at that point: null for single lookups, a possibly partial list
 * or map for the others, FALSE for temPermissao, nothing for updates. The two profile and
 * permission listings catch only SQLException and let other exceptions escape after closing.
 * separarValores and marcadores together turn a comma-separated string into IN-list markers and
 * their bound values.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioFuncionarioDAO;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.persistencia.recurso.TipoAutenticacao;
import br.org.garraro.fw.persistencia.recurso.TipoSolicitacao;
import br.org.garraro.fwe.util.Data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes urlsBDs and the close overloads from GenericoDAO, since neither is declared here. Rows are
 * mapped column by column inside each method rather than through a shared mapper, so a new column
 * has to be added to every SELECT and mapping block that should carry it.
 */
public class UsuarioDAO extends GenericoDAO {

    /**
     * Splits on commas and trims each piece, keeping empty pieces in the middle: " 3, 7,12" gives
     * ["3","7","12"] and "3,,4" gives ["3","","4"]. String.split drops trailing empty pieces, so a
     * string of only commas gives an empty list. A null argument throws NullPointerException,
     * which both callers catch, returning an empty list.
     */
    private static List<String> separarValores(String lista) {
        List<String> valores = new ArrayList<String>();
        for (String valor : lista.split(",")) {
            valores.add(valor.trim());
        }
        return valores;
    }

    /**
     * Builds one JDBC marker per value, comma-separated: 3 gives "?,?,?", 1 gives "?" and 0 gives
     * an empty string. The caller must bind exactly this many parameters afterwards.
     */
    private static String marcadores(int quantidade) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < quantidade; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Finds the user whose codigoDominio equals the argument and returns it, or null when no row
     * matches or the query fails before the user is created. A null argument fails on unboxing in
     * setInt and is caught, giving null. Once the Usuario exists, a later failure, such as
     * tipoSolicitacao or tipoAutenticacao text that Integer.valueOf cannot parse, is also caught,
     * but the partly filled user is still returned.
     */
    public Usuario obterPorCodigoDominio(Integer codigoDominio) {

        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, ativo, "
                    + "tipoSolicitacao, tipoAutenticacao, codigoDominio, lotacaoDominio "
                    + "FROM Usuario WHERE (codigoDominio = ?)");
            stmt.setInt(1, codigoDominio);
            result = stmt.executeQuery();
            // Only the first row is read, so further users sharing the same codigoDominio are
            // ignored.
            if (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo"));
                // A null tipoSolicitacao maps to TipoSolicitacao.FLEM. A null
                // tipoAutenticacao, by contrast, leaves that field unset on the user.
                if(result.getString("tipoSolicitacao")== null){
                   u.setTipoSolicitacao(TipoSolicitacao.FLEM); 
                }else{
                    // The column is read as text and parsed, so a stored "2" is looked up as
                    // TipoSolicitacao.getById(2).
                    u.setTipoSolicitacao(TipoSolicitacao.getById(Integer.valueOf(result.getString("tipoSolicitacao"))));
                }
                
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                 
               
                

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // close receives all three resources, any of which can still be null when the failure
            // happened before it was assigned.
            close(result, stmt, con);
        }
        return u;
    }

    /**
     * Copies the lock flags, lock dates and tipoAutenticacao of the given user from a row of
     * control.BloqueioAfastamentoAD whose dataFim is at least the bound date, and returns the same
     * instance it received. With no such row the user comes back unchanged. A null user makes
     * getId throw inside the try, which is caught, and null is returned.
     */
    public Usuario atualizarStatusFerias(Usuario usuario) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT U.bloqueadoAd AS bloqueadoAd, U.bloqueadoSe AS bloqueadoSe, U.tipoAutenticacao AS tipoAutenticacao, B.dataInicio AS dataInicio, B.dataFim AS dataFim "
                    + "FROM Usuario U JOIN control.BloqueioAfastamentoAD B ON U.id_usuario=B.id_usuario "
                    + "WHERE U.id_usuario = ? AND B.dataFim >= ?");
            // The id is bound as text through String.valueOf, leaving the conversion to the
            // database.
            stmt.setString(1, String.valueOf(usuario.getId()));
            // Calendar.getInstance() gives the current moment in the default time zone, and it is
            // bound as text in the pattern dd/MM/yyyy, so the comparison with dataFim relies on
            // how the database converts that text.
            stmt.setString(2, Data.formataData(Calendar.getInstance().getTime(), "dd/MM/yyyy"));

            result = stmt.executeQuery();
            // When several lock rows qualify, only the first one returned is used.
            if (result.next()) {

                // Only the exact text "0" clears the flag and any other value, such as "1", sets
                // it. A null column makes equals throw, and the caught exception leaves the
                // remaining fields of the user as they were.
                if (result.getString("bloqueadoAd").equals("0")) {
                    usuario.setBloqueadoAd(false);
                } else {
                    usuario.setBloqueadoAd(true);
                }
                if (result.getString("bloqueadoSe").equals("0")) {
                    usuario.setBloqueadoSe(false);
                } else {
                    usuario.setBloqueadoSe(true);
                }

                usuario.setDataInicioBloqueio(result.getDate("dataInicio"));
                usuario.setDataFimBloqueio(result.getDate("dataFim"));
               // tipoAutenticacao is overwritten only when the column has a value, so a null keeps
               // whatever the caller's user already held.
               if(result.getString("tipoAutenticacao")!= null){
                   usuario.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                 

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuario;
    }

    /**
     * Loads one user by id and, unlike most lookups here, also copies senha. It returns null when
     * nothing matches or on a caught failure. A null id becomes the text "null" through
     * String.valueOf and so matches no row.
     */
    public Usuario obterPorId(Integer id) {

        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo AS ATIVO, senha AS SENHA, codigoDominio, tipoAutenticacao, lotacaoDominio "
                    + "FROM Usuario WHERE (id_usuario = ?)");
            stmt.setString(1, String.valueOf(id));
            result = stmt.executeQuery();
            if (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setSenha(result.getString("SENHA"));
                u.setAtivo(result.getBoolean("ATIVO")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return u;
    }
    
    /**
     * Loads the users whose id appears in the comma-separated list. For example, "10, 20" runs "in
     * (?,?)" with "10" and "20" bound as text. Rows come in database order, not input order, and
     * ids with no row are simply absent. Any failure returns what was collected so far, which is
     * empty for a null list.
     */
    public List<Usuario> obterPorListaIds(String ids) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            // The values are split before preparing so that marcadores can emit exactly one marker
            // per value, keeping each id a bound parameter rather than SQL text.
            List<String> valores = separarValores(ids);
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo AS ATIVO, senha AS SENHA, codigoDominio, tipoAutenticacao, lotacaoDominio "
                    + "FROM Usuario WHERE id_usuario in " + "(" + marcadores(valores.size()) + ")");
            // JDBC indexes start at 1, so value i goes to marker i + 1.
            for (int i = 0; i < valores.size(); i++) {
                stmt.setString(i + 1, valores.get(i));
            }
            result = stmt.executeQuery();
            while (result.next()){
                // A new Usuario is created for every row, because reusing one object would make
                // every list entry the same user.
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setSenha(result.getString("SENHA"));
                u.setAtivo(result.getBoolean("ATIVO")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
}
    
    /**
     * Works the same way as obterPorListaIds, except that the values are matched against the
     * codigoDominio column, not against matricula.
     */
    public List<Usuario> obterPorListaMatriculas(String matriculas) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            List<String> valores = separarValores(matriculas);
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo AS ATIVO, senha AS SENHA, codigoDominio, tipoAutenticacao, lotacaoDominio "
                    + "FROM Usuario WHERE codigoDominio in " + "(" + marcadores(valores.size()) + ")");
            for (int i = 0; i < valores.size(); i++) {
                stmt.setString(i + 1, valores.get(i));
            }
            result = stmt.executeQuery();
            while (result.next()){
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setSenha(result.getString("SENHA"));
                u.setAtivo(result.getBoolean("ATIVO")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
}

    /**
     * Returns the user with this id only when its row has tipoAutenticacao = 1 and ativo = 1, and
     * null otherwise. Neither tipoAutenticacao nor senha is selected, so both stay unset on the
     * result.
     */
    public Usuario obterPorIdAtivosComTpAutenticacaoSenha(Integer id) {

        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, lotacaoDominio "
                    + "FROM Usuario WHERE (id_usuario = ?) and (tipoAutenticacao = 1) and (ativo = 1)");
            // The id is bound as text, so a null id becomes "null" and finds no row.
            stmt.setString(1, String.valueOf(id));
            result = stmt.executeQuery();
            if (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return u;
    }

    /**
     * Stores the value of usuario.getSenha() unchanged and sets alterarSenha to 0. Failures are
     * only printed, so the caller cannot tell whether a row changed, and an id with no row updates
     * nothing without any signal.
     */
    public void alterarSenha(Usuario usuario) {

        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("UPDATE Usuario SET senha = ?, alterarSenha = 0 WHERE id_usuario = ?");
            stmt.setString(1, usuario.getSenha());
            stmt.setInt(2, usuario.getId());
            stmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(stmt, con);
        }
    }

    /**
     * Performs the same update as alterarSenha, differing only in setting the alterarSenha flag to
     * 1 instead of 0.
     */
    public void alterarSenhaeExpirar(Usuario usuario) {

        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("UPDATE Usuario SET senha = ?, alterarSenha = 1 WHERE id_usuario = ?");
            stmt.setString(1, usuario.getSenha());
            stmt.setInt(2, usuario.getId());
            stmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(stmt, con);
        }
    }

/**
 * Writes both e-mail columns on every call, so the user passed in must carry both current values,
 * not just the one being changed. As with the other updates, failures are printed and not
 * reported.
 */
public void alterarEmails(Usuario usuario) {

        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("UPDATE Usuario SET emailInstitucional = ?, emailpessoal = ? WHERE id_usuario = ?");
            stmt.setString(1, usuario.getEmailInstitucional());
            stmt.setString(2, usuario.getEmailPessoal());
            stmt.setInt(3, usuario.getId());
            stmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(stmt, con);
        }
    }

    /**
     * Writes codigoDominio and lotacaoDominio together for the given id, so the user must hold
     * correct values for both even when only one is meant to change.
     */
    public void alterarCodigoDominio(Usuario usuario) {

        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("UPDATE Usuario SET codigoDominio = ?,lotacaoDominio=? WHERE id_usuario = ?");
            stmt.setInt(1, usuario.getCodigoDominio());
            stmt.setInt(2, usuario.getLotacaoDominio());
            stmt.setInt(3, usuario.getId());
            stmt.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(stmt, con);
        }
    }

    /**
     * Lists every user ordered by nome, without senha or e-mails. An empty table gives an empty
     * list, and a failure partway through gives the users read before it.
     */
    public List<Usuario> obterTodos() {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, tipoAutenticacao, lotacaoDominio FROM Usuario order by nome");
            result = stmt.executeQuery();
            while (result.next()){
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;

    }

    /**
     * Searches users with optional filters. login and nome match as substrings through LIKE with %
     * on both sides, lotacaoDominio and ativo match exactly, and a null or empty filter is
     * skipped. With no filters every user is returned in database order. Unlike the other lookups,
     * it also copies both e-mail columns.
     */
    public List<Usuario> obterPorLoginNomeLotacao(String login, String nome, Integer lotacaoDominio, Boolean ativo) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            StringBuilder sql = new StringBuilder();
            // Starting the WHERE with 1=1 lets each filter that is present simply append " And
            // ...", whatever subset is active.
            sql.append("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo,emailinstitucional,emailpessoal, codigoDominio, tipoAutenticacao, lotacaoDominio FROM Usuario where 1=1");
            if(login != null && !login.isEmpty()){
                sql.append(" And login like ?");
            }
            if(nome != null && !nome.isEmpty()){
                sql.append(" And nome like ?");
            }
            // lotacaoDominio is written into the SQL text rather than bound, so it takes no marker
            // and is left out of the parameter numbering below. Being an Integer, it can only
            // contribute digits and an optional minus sign to the text.
            if(lotacaoDominio != null){
                sql.append(" And lotacaoDominio=").append(lotacaoDominio);
            }
            if(ativo != null){
                sql.append(" And ativo = ?");
            }
            stmt = con.prepareStatement(sql.toString());
            // parameters follow the order of the filters appended above
            int parametro = 1;
            // For login "ana" and ativo true, the SQL ends "And login like ? And ativo = ?".
            // parametro then binds "%ana%" to 1 and true to 2, finishing at 3. Any % or _ in login
            // or nome still acts as a LIKE wildcard.
            if(login != null && !login.isEmpty()){
                stmt.setString(parametro++, "%" + login + "%");
            }
            if(nome != null && !nome.isEmpty()){
                stmt.setString(parametro++, "%" + nome + "%");
            }
            if(ativo != null){
                stmt.setBoolean(parametro++, ativo);
            }
            result = stmt.executeQuery();
            while (result.next()){
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo"));
                u.setEmailInstitucional(result.getString("emailInstitucional"));
                u.setEmailPessoal(result.getString("emailPessoal"));
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
    }
    
    /**
     * Uses the same mapping as obterTodos, restricted to ativo = 1 and ordered by nome.
     */
    public List<Usuario> obterTodosAtivos() {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, tipoAutenticacao, lotacaoDominio FROM Usuario WHERE ativo = 1 order by nome ");
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;

    }

    /**
     * Lists users with the given lotacaoDominio ordered by nome. A null argument fails on unboxing
     * in setInt and is caught, giving an empty list.
     */
    public List<Usuario> obterPorLotacaoDominio(Integer lotacaoDominio) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, tipoAutenticacao, lotacaoDominio FROM Usuario WHERE lotacaoDominio = ? order by nome ");
            stmt.setInt(1, lotacaoDominio);
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;

    }

    /**
     * Lists active users who hold at least one functionality of the application whose nome_curto
     * equals the argument, reached through UsuarioPerfil, Perfil, PerfilFuncionalidade,
     * Funcionalidade and Aplicacao, ordered by nome.
     */
    public List<Usuario> obterTodosComAcessoAoAplicativo(String aplicativo) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            // Using EXISTS instead of joining the chain into the outer query returns each user
            // once, even when several profiles or functionalities grant access to the same
            // application.
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, lotacaoDominio, tipoAutenticacao FROM Usuario u "
                    + "WHERE ativo = 1 "
                    + "AND EXISTS ("
                    + "	SELECT 1 "
                    + "FROM UsuarioPerfil up "
                    + " INNER JOIN Perfil p ON up.id_perfil = p.id_perfil "
                    + " INNER JOIN PerfilFuncionalidade pf ON p.id_perfil = pf.id_perfil "
                    + " INNER JOIN Funcionalidade f ON pf.id_funcionalidade = f.id_funcionalidade "
                    + " INNER JOIN Aplicacao a ON f.id_aplicacao = a.id_aplicacao "
                    + " WHERE u.id_usuario = up.id_usuario AND a.nome_curto = ? "
                    + ") ORDER BY nome ");
            stmt.setString(1, aplicativo);
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;

    }

    /**
     * Builds users from every employee returned by DominioFuncionarioDAO.obterTodos instead of the
     * Usuario table. It copies id, name, matricula, codigoDominio and the department's name and
     * codigoDominio, and ativo is true only for SituacaoFuncionarioEnum.ATIVO. There is no try
     * block here, so an exception from the employee DAO, or an employee with a null department,
     * reaches the caller.
     */
    public List<Usuario> obterTodosDominio() {
        List<Funcionario> funcionarios = new DominioFuncionarioDAO().obterTodos();
        Usuario u;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        for (Funcionario f : funcionarios) {
            u = new Usuario();

            u.setId(f.getId());
            u.setNome(f.getNome());
            // username is set to an empty string rather than left null for these employee-derived
            // users.
            u.setUsername("");
            u.setMatriculaHR(f.getMatriculaHR());
            u.setCodigoDominio(f.getCodigoDominio());
            u.setLotacao(f.getDepartamento().getNome());
            u.setLotacaoDominio(f.getDepartamento().getCodigoDominio());
            u.setAtivo(f.getSituacao() == SituacaoFuncionarioEnum.ATIVO);
            usuarios.add(u);
        }
        return usuarios;
    }

    /**
     * Performs the same conversion as obterTodosDominio for one department: a Departamento
     * carrying only the given codigoDominio is passed to
     * DominioFuncionarioDAO.obterPorDepartamento as the filter. As there, exceptions propagate to
     * the caller.
     */
    public List<Usuario> obterPorDepartamentoDominio(Integer departamento) {
        Departamento dp = new Departamento();
        dp.setCodigoDominio(departamento);

        List<Funcionario> funcionarios = new DominioFuncionarioDAO().obterPorDepartamento(dp);
        Usuario u;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        for (Funcionario f : funcionarios) {
            u = new Usuario();

            u.setId(f.getId());
            u.setNome(f.getNome());
            u.setUsername("");
            u.setMatriculaHR(f.getMatriculaHR());
            u.setCodigoDominio(f.getCodigoDominio());
            u.setLotacao(f.getDepartamento().getNome());
            u.setLotacaoDominio(f.getDepartamento().getCodigoDominio());
            u.setAtivo(f.getSituacao() == SituacaoFuncionarioEnum.ATIVO);
            usuarios.add(u);
        }
        return usuarios;
    }
    

    /**
     * Returns every user keyed by id. The HashMap does not keep the nome ordering of the query,
     * and a later row with the same id replaces the earlier entry.
     */
    public Map<Integer,Usuario> obterTodosMap() {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        Map<Integer,Usuario> usuarios = new HashMap<Integer,Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, lotacaoDominio, tipoAutenticacao FROM Usuario order by nome");
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                // The map holds a reference to u, so the tipoAutenticacao set after the put still
                // shows on the mapped entry.
                usuarios.put(u.getId(), u);
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
    }

    /**
     * Lists active users whose lotacao text contains the argument anywhere, ordered by nome; for
     * example, "TI" matches both "DTI" and "TI-SUP". A null argument becomes the pattern "%null%",
     * and any % or _ it contains acts as a wildcard.
     */
    public List<Usuario> obterPorDepartamento(String departamento) {
        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios =new ArrayList<>(); 
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, tipoAutenticacao, lotacaoDominio FROM Usuario Where ativo = 1 and lotacao like ? order by nome");
            stmt.setString(1,"%"+departamento+"%");
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                if(result.getString("tipoAutenticacao")!= null){
                   u.setTipoAutenticacao(TipoAutenticacao.getById(Integer.valueOf(result.getString("tipoAutenticacao")))); 
                }
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
    }

    
    
     /**
      * Indexes the result of obterTodosDominio by employee id, so with duplicate ids the later
      * employee in the list wins. Exceptions from obterTodosDominio propagate unchanged.
      */
     public Map<Integer, Usuario> obterMapTodosDominio() {
        List<Usuario> todos = obterTodosDominio();
        Map<Integer, Usuario> usuarios = new HashMap<Integer,Usuario>();
        for (Usuario u : todos) {
            usuarios.put(u.getId(), u);
        }
        return usuarios;
    }

    /**
     * Lists active users whose tipoAutenticacao equals tipoAuth.getId(). That column is not
     * selected, so the returned users have tipoAutenticacao unset. A null tipoAuth throws inside
     * the try and gives an empty list.
     */
    public List<Usuario> obterAtivosPorTpAutenticacao(TipoAutenticacao tipoAuth) {

        Usuario u = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<Usuario> usuarios = new ArrayList<Usuario>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement("SELECT id_usuario AS ID_USUARIO, nome AS NOME, login AS LOGIN, matricula AS MATRICULA, lotacao AS LOTACAO, "
                    + "ativo, codigoDominio, lotacaoDominio "
                    + "FROM Usuario WHERE (tipoAutenticacao = ?) and (ativo = 1)");
            stmt.setInt(1, tipoAuth.getId());
            result = stmt.executeQuery();
            while (result.next()) {
                u = new Usuario();
                u.setId(result.getInt("ID_USUARIO"));
                u.setNome(result.getString("NOME"));
                u.setUsername(result.getString("LOGIN"));
                u.setMatriculaHR(result.getInt("MATRICULA"));
                u.setCodigoDominio(result.getInt("codigoDominio"));
                u.setLotacao(result.getString("LOTACAO"));
                u.setLotacaoDominio(result.getInt("lotacaoDominio"));
                u.setAtivo(result.getBoolean("ativo")); 
                usuarios.add(u);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return usuarios;
    }

    /**
     * Answers whether any profile of the user grants the functionality whose nome_curto equals
     * permissao exactly. A single row is enough, so only whether a first row exists is checked.
     * Any failure, including a null idUsuario unboxed by setInt, yields FALSE.
     */
    public Boolean temPermissao(Integer idUsuario, String permissao) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement(" SELECT 1  FROM Perfil per "
                    + " inner join PerfilFuncionalidade pf on (pf.id_perfil = per.id_perfil) "
                    + " inner join Funcionalidade fun on ( fun.id_funcionalidade = pf.id_funcionalidade) "
                    + " inner join UsuarioPerfil uf on (uf.id_perfil = per.id_perfil) "
                    + " inner join Usuario usu on (usu.id_usuario = uf.id_usuario) "
                    + " where usu.id_usuario = ? and fun.nome_curto = ?");
            stmt.setInt(1, idUsuario);
            stmt.setString(2, permissao);

            result = stmt.executeQuery();
            // Returning from inside the try still runs the finally block, so the resources are
            // closed before the caller gets the answer.
            return (result.next());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return Boolean.FALSE;
    }

    /**
     * Lists the nome_curto of every functionality granted to the user whose name starts with
     * permissao. There is no DISTINCT, so a functionality reached through two profiles appears
     * twice. A SQLException is caught and the names read so far are returned with nothing printed.
     * Other exceptions, such as the NullPointerException from a null idUsuario, propagate after
     * the finally block closes the resources.
     */
    public List<String> obterPermissoesPorUsuarioENomeCurto(Integer idUsuario, String permissao) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<String> permissoes = new ArrayList<String>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            stmt = con.prepareStatement(" SELECT fun.nome_curto nome_curto "
                    + " FROM Perfil per "
                    + " inner join PerfilFuncionalidade pf on (pf.id_perfil = per.id_perfil) "
                    + " inner join Funcionalidade fun on ( fun.id_funcionalidade = pf.id_funcionalidade) "
                    + " inner join UsuarioPerfil uf on (uf.id_perfil = per.id_perfil) "
                    + " inner join Usuario usu on (usu.id_usuario = uf.id_usuario) "
                    + " where usu.id_usuario = ? and fun.nome_curto like ? ");
            stmt.setInt(1, idUsuario);
            // Only a trailing % is added, which makes this a prefix match: "REL" matches "REL_X"
            // but not "XREL". Any % or _ inside permissao still acts as a wildcard.
            stmt.setString(2, permissao + "%");
            result = stmt.executeQuery();
            while (result.next()) {
                permissoes.add(result.getString("nome_curto"));
            }
        } catch (SQLException ex) {
            ex.getMessage();
        } finally {
            close(result, stmt, con);
        }
        return permissoes;
    }

    /**
     * Lists the nome_curto of each profile linked to the user through UsuarioPerfil, one entry per
     * link row, in database order. As in obterPermissoesPorUsuarioENomeCurto, a SQLException
     * returns what was read with nothing printed, and other exceptions propagate after the
     * resources are closed.
     */
    public List<String> obterPerfis(Integer idUsuario) {

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<String> perfis = new ArrayList<String>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_BDAA_CONTROL());
            StringBuilder sb = new StringBuilder();
            sb.append(" SELECT per.nome_curto ").append(
                    "  FROM Perfil per ").append(
                    " inner join UsuarioPerfil uf on (uf.id_perfil = per.id_perfil) ").append(
                    " inner join Usuario usu on (usu.id_usuario = uf.id_usuario) ").append(
                    " where  usu.id_usuario = ?");
            stmt = con.prepareStatement(sb.toString());
            stmt.setInt(1, idUsuario);
            result = stmt.executeQuery();
            while (result.next()) {
                perfis.add(result.getString("nome_curto"));
            }
        } catch (SQLException ex) {
            ex.getMessage();
        } finally {
            close(result, stmt, con);
        }
        return perfis;
    }
}
