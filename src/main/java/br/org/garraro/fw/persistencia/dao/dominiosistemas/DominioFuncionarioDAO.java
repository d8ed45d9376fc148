/*
 * Reads employee, dependant, salary and collaborator records over JDBC and maps each result row
 * into Funcionario, Dependente, RelatorioDemitidos or Colaborador objects. Every method opens its
 * own connection through DriverManager with a URL from urlsBDs, prepares a statement, binds its
 * placeholders in the order they were appended to the SQL, walks the ResultSet and releases
 * everything through the inherited close in a finally block, so no call depends on an earlier one.
 * The full-record queries share one column list and feed montar, while the queries built on the
 * tb_ferias/tb_dados common table expressions feed getFuncionario and the small get helpers.
 * Exceptions are caught and logged or printed, so callers receive null, an empty collection or the
 * rows mapped before the failure instead of an exception.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.persistencia.dao.IFuncionarioDAO;
import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Colaborador;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Endereco;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.MotivoRescisaoEnum;
import br.org.garraro.fw.persistencia.dto.Nivel;
import br.org.garraro.fw.persistencia.dto.ParentescoEnum;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.service.IColaborador;
import br.org.garraro.fw.service.IDependente;
import br.org.garraro.fw.service.IFuncionario;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Declares no fields of its own; the connection URLs come from urlsBDs and resource release from
 * the inherited close, so each query is self-contained and can be changed without affecting the
 * others.
 */
public class DominioFuncionarioDAO extends SybaseGenericoDAO implements IFuncionarioDAO {

    /**
     * Binds the codigoDominio argument to e.i_empregados, not to the matricula column, and returns
     * montar of the first row. Because FOEMPREGADOS_PLANO_SAUDE is an INNER JOIN, an employee is
     * found only when it has a row there with I_OPERADORAPLANOSAUDE = 1 and a DATA_FIM that is
     * null or later than now.
     */
    @Override
    public Funcionario obterPorMatricula(Integer codigoDominio) {
        // f stays null and is returned both when no row matches and after a logged exception, so
        // callers cannot tell the two cases apart.
        Funcionario f = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            // The LEFT JOINs keep the employee row when municipality, bank, cargo, level,
            // department, rescission or open absence data is missing; montar then reads SQL NULL
            // as null through getString and as 0 through getInt or getDouble. The foafastamentos
            // join takes only rows with data_fim IS NULL, and that row's i_afastamentos becomes
            // the situacao column.
            stmt = con.prepareStatement("SELECT e.i_empregados, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, org_exp_ident,dt_exp_ident ,uf_exp_ident, cpf, pis, cart_prof, "
                    + "sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade,  fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, "
                    + "celular, ddd_celular, email,email_alternativo, admissao, b.numero banco, b.agencia, e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,  "
                    + "c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel, "
                    + "d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao,  m.nome_municipio municipioResidencia, "
                    + "e.orgao_expedicao_rg  id_org_exp_rg, e.I_JORNADA jornada, pl.DATA_INICIO AS planserv_adesao "
                    + "FROM [bethadba].[foempregados] e "
                    + "LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio  "
                    + "LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos "
                    + "LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 "
                    + "LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL "
                    + "INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate()) "
                    + "WHERE e.codi_emp = 1 AND e.i_empregados = ? ");
            // setInt unboxes codigoDominio, so a null argument throws NullPointerException inside
            // the try block; it is logged and the method returns null.
            stmt.setInt(1, codigoDominio);
            result = stmt.executeQuery();
            // Only the first row is mapped; if the joins produce several rows for one employee,
            // for example two open foafastamentos rows, the others are ignored.
            if (!result.next()) {
                return f;
            }
            // The return inside try still runs the finally block, so close happens only after
            // montar has read every column it needs from the current row.
            return montar(result);
        } catch (Exception ex) {
            // Any failure ends here, including SQLException from montar when a selected label is
            // missing, and the method falls through to return null.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return f;
    }

    /**
     * Finds one employee by exact e.cpf match, optionally narrowed by the open absence code of
     * situacao and by department code. Each optional filter appends its own placeholder to the
     * SQL, and the binding below must add values in exactly the same order.
     */
    @Override
    public Funcionario obterPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
        Funcionario f = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(
                    "SELECT e.i_empregados, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, org_exp_ident,dt_exp_ident ,uf_exp_ident, cpf, pis, cart_prof, "
                    + "sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade, e.I_JORNADA jornada,  fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, "
                    + "celular, ddd_celular, email,email_alternativo, admissao, b.numero banco, b.agencia, e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,  "
                    + "c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel, "
                    + "d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao, m.nome_municipio municipioResidencia, e.orgao_expedicao_rg  id_org_exp_rg, pl.DATA_INICIO AS planserv_adesao "
                    + "FROM [bethadba].[foempregados] e "
                    + "LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio  "
                    + "LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos "
                    + "LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1  "
                    + "LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL "
                    + "INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate()) "
                    + "WHERE e.codi_emp = 1 AND e.cpf= ? "
                    + (situacao != null ? " AND a.i_afastamentos = ? " : "")
                    + (departamento != null ? " AND e.i_depto = ? " : "")
            );
            // Worked example: with situacao null and departamento set there are two placeholders,
            // cpf at 1 and the department code at 2; with both set, situacao goes to 2 and the
            // department to 3.
            int nextPos = 1;

            // cpf is compared with =, so its formatting must match the stored text exactly.
            stmt.setString(nextPos++, cpf);
            if (situacao != null) {
                // situacao is matched against a.i_afastamentos, so an employee without an open
                // foafastamentos row has NULL there and never matches once a situacao is given.
                stmt.setInt(nextPos++, situacao.getCodigoDominio());
            }
            if (departamento != null) {
                stmt.setInt(nextPos++, departamento.getCodigoDominio());
            }

            result = stmt.executeQuery();
            if (!result.next()) {
                return f;
            }
            return montar(result);
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return f;
    }



    /**
     * Builds the same SQL and binds parameters the same way as obterPorCPFSituacaoDepartamento, so
     * a caller that wants only active employees must pass the matching SituacaoFuncionarioEnum;
     * with situacao null, employees in any situation are returned.
     */
    public Funcionario obterPorCPFSituacaoDepartamentoAtivos(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
        Funcionario f = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(
                    "SELECT e.i_empregados, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, org_exp_ident,dt_exp_ident ,uf_exp_ident, cpf, pis, cart_prof, "
                    + "sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade, e.I_JORNADA jornada,  fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, "
                    + "celular, ddd_celular, email,email_alternativo, admissao, b.numero banco, b.agencia, e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,  "
                    + "c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel, "
                    + "d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao , m.nome_municipio municipioResidencia, e.orgao_expedicao_rg  id_org_exp_rg, pl.DATA_INICIO AS planserv_adesao "
                    + "FROM [bethadba].[foempregados] e "
                    + "LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio  "
                    + "LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos "
                    + "LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1  "
                    + "LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL "
                    + "INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate()) "
                    + "WHERE e.codi_emp = 1 AND e.cpf= ? "
                    + (situacao != null ? " AND a.i_afastamentos = ? " : "")
                    + (departamento != null ? " AND e.i_depto = ? " : "")
            );
            int nextPos = 1;

            stmt.setString(nextPos++, cpf);
            if (situacao != null) {
                stmt.setInt(nextPos++, situacao.getCodigoDominio());
            }
            if (departamento != null) {
                stmt.setInt(nextPos++, departamento.getCodigoDominio());
            }

            result = stmt.executeQuery();
            if (!result.next()) {
                return f;
            }
            return montar(result);
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return f;
    }

    /**
     * Returns every employee that passes the fixed filters of obterPorDepartamentoOuSituacao
     * (codi_emp = 1, TIPO_EPR = 1 and the FOEMPREGADOS_PLANO_SAUDE inner join), ordered by name;
     * on failure the list is empty, not null.
     */
    @Override
    public List<Funcionario> obterTodos() {
        return obterPorDepartamentoOuSituacao(null, null);
    }

    /**
     * Keys each employee by getCodigoDominio, which montar fills from i_empregados; if the joins
     * return the same employee more than once, the later row replaces the earlier one in the map.
     */
    @Override
    public Map<Integer, IFuncionario> obterMapTodos() {
        Map<Integer, IFuncionario> mpFs = new HashMap<Integer, IFuncionario>();
        List<Funcionario> funcionarios = obterTodos();
        if (funcionarios != null) {
            for (Funcionario f : funcionarios) {
                mpFs.put(f.getCodigoDominio(), f);
            }
        }
        return mpFs;
    }

    /**
     * Keys by getMatriculaHR, the matricula column read with getInt, so employees whose matricula
     * is NULL all share key 0 and only the last of them in name order remains.
     */
    public Map<Integer, IFuncionario> obterMapTodosPorMatriculaHR() {
        Map<Integer, IFuncionario> mpFs = new HashMap<Integer, IFuncionario>();
        List<Funcionario> funcionarios = obterTodos();
        if (funcionarios != null) {
            for (Funcionario f : funcionarios) {
                mpFs.put(f.getMatriculaHR(), f);
            }
        }
        return mpFs;
    }

    /**
     * Keys by the trimmed name, so equal names, or names that differ only by surrounding spaces,
     * collapse into one entry and the later one in e.nome order wins; for example "ANA " and "ANA"
     * both map to "ANA".
     */
    public Map<String, IFuncionario> obterMapTodosPorNome() {
        Map<String, IFuncionario> mpFs = new HashMap<String, IFuncionario>();
        List<Funcionario> funcionarios = obterTodos();
        if (funcionarios != null) {
            for (Funcionario f : funcionarios) {
                mpFs.put(f.getNome().trim(), f);
            }
        }
        return mpFs;
    }

    /**
     * A null CPF becomes the empty-string key, so all employees without CPF share one entry; other
     * CPFs are trimmed first, so " 123 " is stored under "123".
     */
    public Map<String, IFuncionario> obterMapTodosPorCPF() {
        Map<String, IFuncionario> mpFs = new HashMap<String, IFuncionario>();
        List<Funcionario> funcionarios = obterTodos();
        if (funcionarios != null) {
            for (Funcionario f : funcionarios) {
                mpFs.put(f.getCpf() != null ? f.getCpf().trim() : "", f);
            }
        }
        return mpFs;
    }

    /**
     * Delegates with SituacaoFuncionarioEnum.ATIVO, so only employees whose open absence code
     * equals ATIVO's codigoDominio are returned; a null dto drops the department filter.
     */
    @Override
    public List<Funcionario> obterAtivosPorDepartamento(Departamento dto) {
        return obterPorDepartamentoOuSituacao(dto, SituacaoFuncionarioEnum.ATIVO);
    }

    /**
     * Passes true to obterMapMatriculasPorNome, which then stores Integer keys read with getInt,
     * matching the declared Map<Integer, String>.
     */
    @Override
    public Map<Integer, String> obterMatriculasPorNome(String nome) throws SQLException {
        return obterMapMatriculasPorNome(nome, true);
    }

    /**
     * Passes false, so the raw map receives i_empregados read through getString and the keys are
     * Strings, matching the declared Map<String, String>.
     */
    @Override
    public Map<String, String> obterMatriculasStringPorNome(String nome) throws SQLException {
        return obterMapMatriculasPorNome(nome, false);
    }

    /**
     * Prefix search on e.nome for codi_emp = 1, mapping i_empregados to nome. The raw Map lets one
     * body serve both key types, and the Boolean flag is unboxed inside the loop, so callers must
     * pass a non-null value. Despite the throws clause, exceptions are caught and logged, and the
     * map holds whatever rows were read before the failure.
     */
    private Map obterMapMatriculasPorNome(String nome, Boolean keyMapStringOuInteiro) throws SQLException {
        Map matriculas = new HashMap<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT e.i_empregados, e.nome, matricula  "
                    + "FROM [bethadba].[foempregados] e "
                    + "WHERE e.codi_emp = 1 AND e.nome LIKE ? ");
            // Example: "MAR" becomes "MAR%" and matches names that start with MAR; null or empty
            // becomes "%", which matches every employee of codi_emp 1.
            stmt.setString(1, nome != null && !nome.isEmpty() ? nome + "%" : "%");
            result = stmt.executeQuery();
            // No join is made in this query, so employees without a FOEMPREGADOS_PLANO_SAUDE row
            // are included here, unlike the full-record lookups; a repeated i_empregados would
            // overwrite its earlier entry.
            while (result.next()) {
                matriculas.put(
                        (keyMapStringOuInteiro ? result.getInt("i_empregados") : result.getString("i_empregados")),
                        result.getString("nome")
                );
            }
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return matriculas;
    }

    /**
     * Passes dto null so only the situacao filter applies; a null situacao makes this return the
     * same list as obterTodos.
     */
    @Override
    public List<Funcionario> obterPorSituacao(SituacaoFuncionarioEnum situacao) {
        return obterPorDepartamentoOuSituacao(null, situacao);
    }

    /**
     * Passes situacao null, so employees in any situation, including those without an open absence
     * row, are returned for the department.
     */
    @Override
    public List<Funcionario> obterPorDepartamento(Departamento dto) {
        return obterPorDepartamentoOuSituacao(dto, null);
    }

    /**
     * Both arguments are optional and each non-null one adds its own condition; with both null the
     * call is equivalent to obterTodos.
     */
    @Override
    public List<Funcionario> obterPorDepartamentoSituacao(Departamento dto, SituacaoFuncionarioEnum situacao) {
        return obterPorDepartamentoOuSituacao(dto, situacao);
    }

    /**
     * Builds the map from obterPorSituacao keyed by getCodigoDominio; an empty list after a failed
     * query yields an empty map, and a repeated employee keeps its last row.
     */
    @Override
    public Map<Integer, IFuncionario> obterMapPorSituacao(SituacaoFuncionarioEnum situacao) {
        Map<Integer, IFuncionario> map = new HashMap<Integer, IFuncionario>();
        for (IFuncionario func : obterPorSituacao(situacao)) {
            map.put(func.getCodigoDominio(), func);
        }
        return map;
    }

    /**
     * Requires exact cpf and email together and adds two fixed conditions, a.i_afastamentos = 1
     * and e.i_depto != 999, so both the open absence code and the department must pass. Returns
     * montar of the first matching row, or null when nothing matches or an exception is logged.
     */
    @Override
    public Funcionario obterPorEmaileCpf(String email, String cpf) {
        Funcionario f = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT e.i_empregados, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, org_exp_ident, dt_exp_ident, uf_exp_ident, cpf, pis, cart_prof, "
                    + "sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade, e.I_JORNADA jornada,  fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, celular, ddd_celular, email, email_alternativo, admissao, b.numero banco, b.agencia, "
                    + "e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,  "
                    + "c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel, "
                    + "d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao , m.nome_municipio municipioResidencia , e.orgao_expedicao_rg  id_org_exp_rg, pl.DATA_INICIO AS planserv_adesao "
                    + "FROM [bethadba].[foempregados] e "
                    + "LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio  "
                    + "LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos "
                    + "LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1 "
                    + "LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1  "
                    + "LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL "
                    + "INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate()) "
                    + "WHERE e.codi_emp = 1 AND cpf = ? AND email = ? AND a.i_afastamentos = 1 AND e.i_depto != 999");
            // The WHERE clause lists cpf before email, so cpf is bound at 1 and email at 2, the
            // reverse of the parameter order.
            stmt.setString(1, cpf);
            stmt.setString(2, email);
            result = stmt.executeQuery();
            if (!result.next()) {
                return f;
            }
            return montar(result);
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return f;
    }

    /**
     * Shared list query behind obterTodos and the department and situation lookups. It adds
     * e.TIPO_EPR = 1 to the fixed conditions used by the single-record lookups, appends optional
     * department and situation placeholders and sorts by e.nome. Each row goes through montar; an
     * exception stops the loop and the employees mapped so far are returned.
     */
    private List<Funcionario> obterPorDepartamentoOuSituacao(Departamento dto, SituacaoFuncionarioEnum situacao) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        // Position of the situacao placeholder: 1 when it is the only parameter and 2 when the
        // department placeholder precedes it. Example: dto and situacao both set give the
        // department at 1 and situacao at 2; dto null gives situacao at 1.
        int indexColunaSituacao = 1;
        try {
            StringBuilder sql = new StringBuilder("SELECT e.i_empregados, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, dt_exp_ident, org_exp_ident, uf_exp_ident, cpf, pis,"
                    + " cart_prof, sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade, e.I_JORNADA jornada,"
                    + " fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, celular, ddd_celular, email,email_alternativo, admissao, b.numero banco, b.agencia, e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,"
                    + " c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel,"
                    + " d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao, m.nome_municipio municipioResidencia, e.orgao_expedicao_rg  id_org_exp_rg");
            // planserv_adesao comes from the inner-joined FOEMPREGADOS_PLANO_SAUDE row and is read
            // by montar, so dropping this column would make montar throw for every row.
            sql.append(", pl.DATA_INICIO AS planserv_adesao");
            sql.append(" FROM [bethadba].[foempregados] e"
                    + " LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio"
                    + " LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos"
                    + " LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1"
                    + " LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL"
                    + " INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate())"
                    + " WHERE e.codi_emp = 1 AND e.TIPO_EPR = 1");
            if (dto != null) {
                // The condition is on d.i_depto, the joined department, so an employee whose
                // e.i_depto has no fodepto row with codi_emp = 1 never matches a department
                // filter.
                sql.append(" AND d.i_depto = ?");
                indexColunaSituacao = 2;
            }

            if (situacao != null) {
                sql.append(" AND a.i_afastamentos =  ?");
            }

            // ORDER BY is appended only after every optional condition, because those conditions
            // must stay inside the WHERE clause.
            sql.append(" ORDER BY e.nome");
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());

            // Binding mirrors the append order above: the department is always at 1 when present,
            // and indexColunaSituacao already holds the right slot for situacao.
            if (dto != null) {
                stmt.setInt(1, dto.getCodigoDominio());
            }

            if (situacao != null) {
                stmt.setInt(indexColunaSituacao, situacao.getCodigoDominio());
            }
            result = stmt.executeQuery();
            while (result.next()) {
                funcionarios.add(montar(result));
            }

        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;
    }

    /**
     * Busca os desligados das lotações informadas cuja admissão está dentro
     * do período informado.
     */
    @Override
    public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial, Date dataAdmissaoFinal) {
        // The two admission bounds are formatted with sdf and bound as text, so the comparison
        // with admissao relies on the database converting that text to a date.
        List<RelatorioDemitidos> demitidos = new ArrayList<RelatorioDemitidos>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-MM");
        // Builds one placeholder per lotação, with a comma after every element except the last:
        // three lotações produce "?,?,?".
        StringBuilder clausulaIn = new StringBuilder();
        for (int i = 0; i < lotacoes.length; i++) {
            clausulaIn.append("?");
            if (lotacoes.length - 1 != i) {
                clausulaIn.append(",");
            }
        }

        // DESLIGADO's code is appended as a literal rather than a placeholder, so the parameters
        // start with the two admission bounds at 1 and 2; both bounds are inclusive because of >=
        // and <=. demissao comes from the forescisoes join with tipo = 1.
        StringBuilder sql = new StringBuilder("SELECT e.i_empregados, admissao, e.nome, demissao, d.nome nome_depto,a.i_afastamentos situacao,email_alternativo")
                .append(" FROM [bethadba].[foempregados] e")
                .append(" LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1")
                .append(" LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 ")
                .append(" LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL")
                .append(" WHERE e.codi_emp = 1 AND a.i_afastamentos = ").append(SituacaoFuncionarioEnum.DESLIGADO.getCodigoDominio())
                .append(" AND admissao >= ? AND admissao <= ? AND e.i_depto IN (").append(clausulaIn).append(")")
                .append(" ORDER BY admissao");
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, sdf.format(dataAdmissaoInicial));
            stmt.setString(2, sdf.format(dataAdmissaoFinal));
            // Lotações are bound as strings from position 3 onward: with lotacoes {"10", "20"}
            // they go to positions 3 and 4, right after the two date bounds.
            for (int i = 0; i < lotacoes.length; i++) {
                stmt.setString(3 + i, lotacoes[i]);
            }
            result = stmt.executeQuery();
            while (result.next()) {
                // admissao and demissao are read with getString, so RelatorioDemitidos receives
                // the database's text form of the dates; demissao is null when no forescisoes row
                // with tipo = 1 exists.
                RelatorioDemitidos relatorioDemitidos = new RelatorioDemitidos(
                        result.getString("admissao"),
                        result.getString("demissao"),
                        result.getInt("i_empregados"),
                        result.getString("nome"),
                        result.getString("nome_depto")
                );
                demitidos.add(relatorioDemitidos);
            }
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return demitidos;
    }

    /**
     * Maps the current row of any full-record query into a Funcionario with its Endereco, Cargo,
     * Nivel and Departamento. The caller must have positioned the cursor with next(), and its
     * SELECT must provide every label read here, such as jornada, id_org_exp_rg,
     * municipioResidencia, salarioFuncionario and planserv_adesao; a missing label throws
     * SQLException, which the callers catch and log.
     */
    private Funcionario montar(ResultSet result) throws Exception {
        Funcionario f = new Funcionario();
        f.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoDominio(result.getInt("situacao")));
        f.setId(result.getInt("i_empregados"));
        f.setNomePai(result.getString("nome_pai"));
        f.setNomeMae(result.getString("nome_mae"));
        f.setMatriculaHR(result.getInt("matricula"));
        // i_empregados feeds both id and codigoDominio, so the two always hold the same value for
        // records built here.
        f.setCodigoDominio(result.getInt("i_empregados"));
        f.setNome(result.getString("nome"));
        f.setRg(result.getString("identidade"));
        f.setEmissorRg(result.getString("org_exp_ident"));
        f.setIdEmissorRg(result.getInt("id_org_exp_rg"));
        f.setData_exp_identidade(result.getDate("dt_exp_ident"));
        f.setEmissorUf(result.getString("uf_exp_ident"));
        f.setCpf(result.getString("cpf"));
        f.setPis(result.getString("pis"));
        f.setCarteiraTrabalho(result.getString("cart_prof"));
        f.setSexo(result.getString("sexo"));
        f.setRaca(result.getString("cor"));
        // Blood type joins the two columns with a space; for example "A" and "+" give "A +".
        f.setTipoSanguineo((result.getString("grupo_sanguineo") + " " + result.getString("rh_sanguineo")));
        f.setEstadoCivil(result.getString("estado_civil"));
        f.setEscolaridade(result.getString("grau_instrucao"));
        f.setNascimento(result.getDate("data_nascimento"));
        f.setNacionalidade(result.getString("nacionalidade"));
        f.setTelefone(result.getString("fone"));
        f.setDddTelefone(result.getString("ddd_fone"));
        f.setTelefone2(result.getString("fone2"));
        f.setDddTelefone2(result.getString("ddd_fone2"));
        f.setContato(result.getString("contato"));
        f.setDddContato(result.getString("ddd_contato"));
        f.setCelular(result.getString("celular"));
        f.setDddCelular(result.getString("ddd_celular"));
        f.setEmail(result.getString("email"));
        f.setEmailalternativo(result.getString("email_alternativo"));
        f.setAdmissao(result.getTimestamp("admissao"));
        // rescisao stays null when no forescisoes row with tipo = 1 exists; motivoRescisao then
        // reads as 0 through getInt before MotivoRescisaoEnum.obterPorCodigo is called.
        f.setRescisao(result.getTimestamp("rescisao"));
        f.setMotivoRescisao(MotivoRescisaoEnum.obterPorCodigo(result.getInt("motivoRescisao")));
        f.setBanco(result.getString("banco"));
        f.setAgencia(result.getString("agencia"));
        f.setConta(result.getString("conta_corr"));
        // Only vinculo 50 yields "EST"; every other value, including 0 from a NULL vinculo, yields
        // "CLT".
        f.setCategoria(result.getInt("vinculo") == 50 ? "EST" : "CLT");
        f.setCentroDeCusto(result.getString("i_ccustos"));
        f.setJornada(result.getInt("jornada"));
        Endereco e = new Endereco();
        e.setDescricao(result.getString("endereco"));
        e.setComplemento(result.getString("complemento"));
        // cidade and municipioResidencia are both aliases of m.nome_municipio, so these two
        // Endereco fields always receive the same value.
        e.setCidade(result.getString("cidade"));
        e.setCidadeResidencia(result.getString("municipioResidencia"));
        e.setUf(result.getString("estado"));
        e.setBairro(result.getString("bairro"));
        e.setCep(result.getString("cep"));
        e.setNumero(result.getString("numero_end"));
        f.setEndereco(e);
        // The cargo must be attached before isEstagiario runs, because isEstagiario reads
        // getCargo().getId(); a NULL i_cargos reads as 0 and therefore takes the else branch.
        Cargo cargo = new Cargo();
        cargo.setId(result.getInt("i_cargos"));
        cargo.setNome(result.getString("nome_cargo"));
        f.setCargo(cargo);

        // When isEstagiario is true the Nivel takes the cargo name and the employee's own salary
        // from e.salario; otherwise it is built from the foclasniveis and foniveis join, with
        // salary from cn.valor and class and reference from the clasniveis columns.
        if (isEstagiario(f)) {
            Nivel nivel = new Nivel();
            nivel.setNome(cargo.getNome());
            nivel.setSalario(result.getDouble("salarioFuncionario"));
            f.setNivel(nivel);
        } else {
            Nivel nivel = new Nivel();
            nivel.setiNivel(result.getInt("i_niveis"));
            nivel.setNome(result.getString("nome_nivel"));
            nivel.setClasse(result.getInt("nivel"));
            nivel.setSalario(result.getDouble("salario"));
            nivel.setReferencia(result.getInt("referencia"));
            f.setNivel(nivel);
        }

        // The department comes from d, the joined fodepto row, so an unmatched department gives
        // code 0 and a null name.
        Departamento dep = new Departamento();
        dep.setCodigoDominio(result.getInt("i_depto"));
        dep.setNome(result.getString("nome_depto"));
        f.setDepartamento(dep);
        // When DATA_INICIO is NULL the adhesion date is set to 1 January of year 1, parsed from
        // "01-01-0001", so getPlanservAdesao is never null for records built here.
        if (result.getDate("planserv_adesao") != null) {
            f.setPlanservAdesao(result.getDate("planserv_adesao"));
        } else {
            f.setPlanservAdesao(new SimpleDateFormat("dd-MM-yyyy").parse("01-01-0001"));
        }
        return f;
    }

    /**
     * Loads the dependants of one employee from fofilhos keyed by i_filhos, selected as sequencia.
     * There is no FOFILHOS_PLANO_SAUDE join here, so every dependant row is returned, and rows
     * sharing a sequencia replace each other. Errors are printed and the map built so far is
     * returned.
     */
    @Override
    public Map<Integer, IDependente> obterDependentePorMatricula(Integer matricula) {
        Map<Integer, IDependente> dependentes = new HashMap<Integer, IDependente>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT f.i_filhos sequencia,f.grau_parentesco,f.nome,f.data_nascto,f.nfolha sexo "
                    + "FROM [bethadba].[fofilhos] f "
                    + "WHERE f.i_empregados = ? AND f.codi_emp = 1");
            stmt.setInt(1, matricula);
            result = stmt.executeQuery();

            while (result.next()) {
                Dependente dep = new Dependente();
                // matricula is taken from the argument, not from a column, because the query only
                // filters by it.
                dep.setMatricula(matricula);
                dep.setNome(result.getString("nome"));
                dep.setSequencia(result.getInt("sequencia"));
                // sexo is the alias given to f.nfolha in the SELECT; the value is stored as read.
                dep.setSexo(result.getString("sexo"));
                int codigo = result.getInt("grau_parentesco");
                dep.setNascimento(result.getDate("data_nascto"));
                // grau_parentesco is read with getInt, so a NULL code becomes 0 before
                // ParentescoEnum.obterPorCodigoDominio is called.
                ParentescoEnum parentesco = ParentescoEnum.obterPorCodigoDominio(codigo);
                dep.setParentesco(parentesco);
                dependentes.put(dep.getSequencia(), dep);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return dependentes;
    }

    /**
     * Returns full records built by montar for the comma-separated i_empregados values in
     * matriculas, limited by the FOEMPREGADOS_PLANO_SAUDE inner join and sorted by name. A null or
     * blank matriculas skips the IN condition, so every employee that passes the joins is
     * returned. A non-numeric entry makes separarMatriculas throw NumberFormatException, which is
     * printed and leaves an empty list.
     */
    @Override
    public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas) {
        List<IFuncionario> funcionarios = new ArrayList<IFuncionario>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder("SELECT e.i_empregados, e.orgao_expedicao_rg  id_org_exp_rg, dt_exp_ident, e.i_ccustos, e.nome, nome_pai, nome_mae, matricula, identidade, org_exp_ident, uf_exp_ident, cpf, e.pis,"
                    + " cart_prof, m.nome_municipio municipioResidencia, sexo, cor, grupo_sanguineo, rh_sanguineo, estado_civil, grau_instrucao,data_nascimento, nacionalidade, e.I_JORNADA jornada,"
                    + " fone, ddd_fone, fone2, ddd_fone2, contato_2 contato, ddd_contato_2 ddd_contato, celular, ddd_celular, email,email_alternativo, admissao, b.numero banco, b.agencia, e.conta_corr, e.endereco, e.bairro, e.complemento, e.cep, m.nome_municipio cidade, e.estado, e.numero_end,"
                    + " c.nome nome_cargo, c.i_cargos, cn.i_niveis, cn.i_clasniveis nivel, cn.i_refeniveis referencia, e.salario salarioFuncionario, cn.valor salario, n.nome nome_nivel,"
                    + " d.i_depto, d.nome nome_depto, a.i_afastamentos situacao, e.vinculo, r.demissao rescisao, r.motivo motivoRescisao");
            sql.append(", pl.DATA_INICIO AS planserv_adesao");
            sql.append(" FROM [bethadba].[foempregados] e"
                    + " LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio"
                    + " LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos"
                    + " LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1"
                    + " LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL"
                    + " INNER JOIN [bethadba].[FOEMPREGADOS_PLANO_SAUDE] pl ON pl.i_empregados = e.i_empregados AND pl.codi_emp = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate())"
                    + " WHERE e.codi_emp = 1");

            // Starts empty so that, when no IN condition is added, the binding loop below runs
            // zero times and matches a SQL text with no placeholders.
            List<Integer> listaMatriculas = new ArrayList<Integer>();
            if (matriculas != null && !matriculas.trim().isEmpty()) {
                listaMatriculas = separarMatriculas(matriculas);
                // One placeholder per parsed value: "5, 7, 9" gives three values and "?,?,?",
                // later bound as 5, 7 and 9 at positions 1 to 3.
                sql.append("AND e.i_empregados IN (").append(marcadores(listaMatriculas.size())).append(")");
            }

            sql.append(" ORDER BY e.nome");
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());
            for (int i = 0; i < listaMatriculas.size(); i++) {
                stmt.setInt(1 + i, listaMatriculas.get(i));
            }

            result = stmt.executeQuery();
            while (result.next()) {
                funcionarios.add(montar(result));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;

    }

    /**
     * Lists dependants of several employees, keeping only those with a FOFILHOS_PLANO_SAUDE row
     * for the same employee and i_filhos where I_OPERADORAPLANOSAUDE = 1 and DATA_FIM is null or
     * later than now. matriculas is parsed without a null check, so a null value throws inside try
     * and the method returns an empty list after printing the stack trace.
     */
    @Override
    public List<Dependente> obterDependentesPlanservPorMatriculas(String matriculas) {
        List<Dependente> dependentes = new ArrayList<Dependente>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            List<Integer> listaMatriculas = separarMatriculas(matriculas);
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT f.i_empregados,f.i_filhos sequencia,f.grau_parentesco,f.nome,f.data_nascto,f.nfolha sexo "
                    + "FROM [bethadba].[fofilhos] f INNER JOIN [bethadba].[FOFILHOS_PLANO_SAUDE] pl ON pl.I_EMPREGADOS = f.i_empregados AND pl.I_FILHOS = f.i_filhos AND pl.CODI_EMP = 1 AND pl.I_OPERADORAPLANOSAUDE = 1 AND (pl.DATA_FIM  IS NULL OR pl.DATA_FIM > getdate()) "
                    + "WHERE f.i_empregados IN (" + marcadores(listaMatriculas.size()) + ") AND f.codi_emp = 1");
            // Bindings start at position 1 because the IN list holds the only placeholders in this
            // query.
            for (int i = 0; i < listaMatriculas.size(); i++) {
                stmt.setInt(1 + i, listaMatriculas.get(i));
            }
            result = stmt.executeQuery();

            while (result.next()) {
                Dependente dep = new Dependente();
                // matricula comes from the row's i_empregados here, because one query covers
                // several employees and obterMapDependentesPlanservPorMatriculas groups by this
                // value.
                dep.setMatricula(result.getInt("i_empregados"));
                dep.setNome(result.getString("nome"));
                dep.setSequencia(result.getInt("sequencia"));
                dep.setSexo(result.getString("sexo"));
                dep.setNascimento(result.getDate("data_nascto"));
                int codigo = result.getInt("grau_parentesco");
                ParentescoEnum parentesco = ParentescoEnum.obterPorCodigoDominio(codigo);
                dep.setParentesco(parentesco);
                dependentes.add(dep);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }

        return dependentes;
    }

    /**
     * Groups dependants by getMatricula, keeping the query's order inside each list. Example: rows
     * for employees 5, 7 and 5 give {5: [first, third], 7: [second]}. An employee with no
     * qualifying dependant has no key at all, so get returns null for it rather than an empty
     * list.
     */
    @Override
    public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas) {
        Map<Integer, List<Dependente>> depMap = new HashMap<Integer, List<Dependente>>();
        List<Dependente> dependentes = obterDependentesPlanservPorMatriculas(matriculas);
        for (Dependente dep : dependentes) {
            if (depMap.get(dep.getMatricula()) != null) {
                depMap.get(dep.getMatricula()).add(dep);
            } else {
                List<Dependente> dependentesMap = new ArrayList<Dependente>();
                dependentesMap.add(dep);
                depMap.put(dep.getMatricula(), dependentesMap);
            }
        }
        return depMap;
    }

    /**
     * True only when the cargo id equals 33; Integer.equals compares values, so the boxed 33
     * matches any Integer holding 33. Callers must pass a Funcionario whose cargo and cargo id are
     * non-null, since getId().equals is called directly.
     */
    public boolean isEstagiario(IFuncionario funcionario) {
        return funcionario.getCargo().getId().equals(33);
    }

    /**
     * Splits on commas, trims each piece and skips empty ones: " 12, 34,,56 " gives [12, 34, 56].
     * Integer.valueOf throws NumberFormatException for a non-numeric piece and a null argument
     * throws NullPointerException at split; every caller runs this inside its try block.
     */
    private List<Integer> separarMatriculas(String matriculas) {
        List<Integer> lista = new ArrayList<Integer>();
        for (String m : matriculas.split(",")) {
            if (!m.trim().isEmpty()) {
                lista.add(Integer.valueOf(m.trim()));
            }
        }
        return lista;
    }

    /**
     * Returns quantidade question marks separated by commas with no trailing comma: 3 gives
     * "?,?,?", 1 gives "?" and 0 gives the empty string. The count must equal the number of values
     * bound afterwards.
     */
    private String marcadores(int quantidade) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < quantidade; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Reads from foaltesal the novo_salario of each listed employee whose periodo_inicio to
     * periodo_fim range contains data; BETWEEN includes both ends. When several ranges contain the
     * date for one employee, the row read last overwrites the others, and employees without a
     * matching range are absent from the map.
     */
    public Map<Integer, Double> salariosNaData(String matriculas, Date data) {
        Map<Integer, Double> salarios = new HashMap<Integer, Double>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            List<Integer> listaMatriculas = separarMatriculas(matriculas);
            // The date placeholder comes first, so employee values start at position 2: for "5,7"
            // the SQL ends with IN (?,?) and 5 and 7 are bound at 2 and 3.
            stmt = con.prepareStatement("SELECT i_empregados,novo_salario FROM [bethadba].[foaltesal] WHERE codi_emp = 1 AND ? BETWEEN periodo_inicio AND periodo_fim AND i_empregados IN (" + marcadores(listaMatriculas.size()) + ")");
            // data is converted through getTime into java.sql.Date; a null data throws inside try
            // and the empty map is returned after logging.
            stmt.setDate(1, new java.sql.Date(data.getTime()));
            for (int i = 0; i < listaMatriculas.size(); i++) {
                stmt.setInt(2 + i, listaMatriculas.get(i));
            }
            result = stmt.executeQuery();
            while (result.next()) {
                salarios.put(result.getInt("i_empregados"), result.getDouble("novo_salario"));
            }
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return salarios;
    }

    /**
     * Reads, through a second URL from urlsBDs, the entdf rows with entdf_psn_tp = '0' whose
     * entdf_id does not start with D, E, F or P, ordered by description, and turns each into a
     * Colaborador with nome and codigo. Every collaborator is appended to both lists, and
     * colaboradoresFinal is the list returned.
     */
    public List<IColaborador> obterFuncionariosGem() {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<IColaborador> colaboradores = new ArrayList<IColaborador>();
        List<IColaborador> colaboradoresFinal = new ArrayList<IColaborador>();
        String select = "";
        select += "SELECT entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, ";
        select += "entdf_dsc AS nome FROM entdf WHERE entdf_psn_tp = '0' AND entdf_id NOT LIKE 'D%' ";
        select += "AND entdf_id NOT LIKE 'E%' AND entdf_id NOT LIKE 'F%' AND entdf_id NOT LIKE 'P%' ";
        select += "ORDER BY entdf_dsc";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Colaborador colaborador = new Colaborador();
                colaborador.setNome(rs.getString("nome"));
                colaborador.setCodigo(rs.getString("codigo"));
                // Only codes that do not start with P get a CPF and an old code, and only when the
                // old code is longer than 6 characters. The first 7 characters are kept.
                if (rs.getString("codigo").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        // The CPF field receives the value of the codigo column itself, not a
                        // separate column.
                        colaborador.setCpf(rs.getString("codigo"));
                        colaborador.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }
                colaboradores.add(colaborador);
                colaboradoresFinal.add(colaborador);
            }
            close(rs, pstmt, con);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
        } finally {
            close(rs, pstmt, con);
        }

        return colaboradoresFinal;
    }

    /**
     * Returns light Funcionario records holding only matricula, i_empregados, name and department
     * for employees not dismissed as of today, optionally limited to the given departments and
     * sorted by matricula. No FOEMPREGADOS_PLANO_SAUDE join is made, so employees without that row
     * are included.
     */
    public List<Funcionario> obterFuncionariosPorDepartamento(List<Departamento> departamentos) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder("SELECT e.i_empregados, e.nome, matricula, d.i_depto, d.nome nome_depto"
            );
            // An employee counts as current when there is no forescisoes row with tipo = 1, or its
            // demissao is greater than a text built from today's year, month and day without zero
            // padding; on 5 March of year Y the text is Y-3-5, which the database converts when
            // comparing it with demissao.
            sql.append(" FROM [bethadba].[foempregados] e"
                    + " LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1"
                    + " WHERE e.codi_emp = 1 and  (r.demissao is null or r.demissao > cast(YEAR(GETDATE()) as CHAR(4)) + '-' + cast(month(GETDATE()) as varchar(2)) + '-' + cast(day(GETDATE()) as varchar(2)) )");

            // Department codes are written into the SQL joined by ", ": codes 3, 8 and 12 give IN
            // (3, 8, 12). A null or empty list adds no department condition, so all current
            // employees are returned.
            if (departamentos != null && !departamentos.isEmpty()) {
                int i = 0;
                StringBuilder builder = new StringBuilder();
                for (Departamento dep : departamentos) {
                    i++;
                    builder.append(dep.getCodigoDominio());
                    if (i < departamentos.size()) {
                        builder.append(", ");
                    }
                }
                sql.append("AND d.i_depto IN (").append(builder.toString()).append(")");
            }

            sql.append(" ORDER BY matricula ");
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());

            result = stmt.executeQuery();

            while (result.next()) {
                Funcionario f = new Funcionario();
                f.setMatriculaHR(result.getInt("matricula"));
                f.setCodigoDominio(result.getInt("i_empregados"));
                f.setNome(result.getString("nome"));
                Departamento dep = new Departamento();
                dep.setCodigoDominio(result.getInt("i_depto"));
                dep.setNome(result.getString("nome_depto"));
                f.setDepartamento(dep);
                funcionarios.add(f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;

    }

    /**
     * Case-insensitive substring search: both e.nome and the argument are upper-cased and the
     * argument is wrapped in % signs, so "silva" becomes "%SILVA%". Applies the same
     * not-dismissed-as-of-today rule as obterFuncionariosPorDepartamento and returns the same
     * light records sorted by matricula. A null nomelogin throws at toUpperCase inside try, and
     * the empty list is returned after the stack trace is printed.
     */
    public List<Funcionario> obterFuncionariosPorNome(String nomelogin) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder("SELECT e.i_empregados, e.nome, matricula, d.i_depto, d.nome nome_depto"
            );
            sql.append(" FROM [bethadba].[foempregados] e"
                    + " LEFT JOIN [bethadba].[fodepto] d ON d.i_depto = e.i_depto AND d.codi_emp = 1"
                    + " LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1"
                    + " WHERE e.codi_emp = 1 and  (r.demissao is null or r.demissao > cast(YEAR(GETDATE()) as CHAR(4)) + '-' + cast(month(GETDATE()) as varchar(2)) + '-' + cast(day(GETDATE()) as varchar(2)) )")
                    .append(" and UPPER(e.nome) like ?");

            sql.append(" ORDER BY matricula ");
            String filtroNome = "%" + nomelogin.toUpperCase() + "%";
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, filtroNome);

            result = stmt.executeQuery();

            while (result.next()) {
                Funcionario f = new Funcionario();
                f.setMatriculaHR(result.getInt("matricula"));
                f.setCodigoDominio(result.getInt("i_empregados"));
                f.setNome(result.getString("nome"));
                Departamento dep = new Departamento();
                dep.setCodigoDominio(result.getInt("i_depto"));
                dep.setNome(result.getString("nome_depto"));
                f.setDepartamento(dep);
                funcionarios.add(f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;
    }

    /**
     * Builds a two-stage query: tb_ferias holds foafastamentos rows whose data_real to data_fim
     * range contains now, and tb_dados joins each employee admitted on or before today with
     * address, department, cargo, level, rescission, open absence and that current range. The
     * outer SELECT filters tb_dados by optional i_empregados and situacao and sorts by name, and
     * each row is split into Funcionario, Departamento, Endereco, Cargo and Nivel by the get
     * helpers.
     */
    public List<Funcionario> obterFuncionariosContratado(List<Departamento> departamentos, Integer matricula, SituacaoFuncionarioEnum situacao) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            // In tb_dados, situacao is the code of the current tb_ferias range when one exists for
            // the employee and the open absence code otherwise. The CTE text, including the
            // department condition and its closing parenthesis appended below, must be complete
            // before the outer SELECT is appended.
            StringBuilder sql = new StringBuilder();
            /**
             * FÉRIAS
             */
            sql.append(" with tb_ferias as (")
                    .append(" select i_empregados, data_real, i_afastamentos, data_fim, numero_dias ")
                    .append(" from SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos]  ")
                    .append(" where codi_emp = 1 and getdate() between data_real and data_fim ")
                    .append(" ), tb_dados as( ")
                    .append(" SELECT e.i_empregados, e.cpf cpf, e.nome, matricula, d.i_depto, d.nome nome_depto, e.endereco, e.bairro, e.complemento, e.cep, ")
                    .append(" m.nome_municipio cidade, e.estado, e.numero_end, case when f.i_empregados is null then a.i_afastamentos else f.i_afastamentos end situacao, ")
                    .append(" f.data_fim, f.data_real data_inicio, f.numero_dias, e.email, e.email_alternativo, ")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, c.nome nome_cargo, n.nome nome_nivel, r.demissao rescisao, r.motivo motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, e.horas_mes, e.horas_dia, e.horas_semana ")
                    .append(" FROM SRVDOMINIO.CONTABIL.[bethadba].[foempregados] e ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[gemunicipio] m ON (e.MUNICIPIO_ENDERECO = m.codigo_municipio) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[fodepto] d ON (d.i_depto = e.i_depto AND d.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[focargos] c ON (c.i_cargos = e.i_cargos AND c.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos] a ON (a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL) ")
                    .append(" LEFT JOIN tb_ferias f ON (e.i_empregados = f.i_empregados ) ")
                    .append(" WHERE e.codi_emp = 1 and e.admissao <= convert(date, getdate()) ");

            // The department list is inlined into tb_dados instead of being bound, so it adds no
            // placeholder and nextPos below starts at 1 whatever departments are given.
            if (departamentos != null && !departamentos.isEmpty()) {
                int i = 0;
                StringBuilder builder = new StringBuilder();
                for (Departamento dep : departamentos) {
                    i++;
                    builder.append(dep.getCodigoDominio());
                    if (i < departamentos.size()) {
                        builder.append(", ");
                    }
                }
                sql.append(" AND d.i_depto IN ( ").append(builder.toString()).append(") ");
            }

            // This append closes tb_dados after the not-dismissed-as-of-today condition and starts
            // the outer SELECT over the named columns; where 0 = 0 is always true and lets each
            // optional condition begin with AND.
            sql.append(" and (r.demissao is null or r.demissao > cast(YEAR(GETDATE()) as CHAR(4)) + '-' + cast(month(GETDATE()) as varchar(2)) + '-' + cast(day(GETDATE()) as varchar(2))) ) ")
                    .append(" select i_empregados, nome, matricula, i_depto, nome_depto, endereco, bairro, complemento, cep, cpf,")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, nome_cargo, nome_nivel, rescisao, motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, horas_mes, horas_dia, horas_semana, ")
                    .append(" cidade, estado, numero_end, situacao, numero_dias, data_inicio, data_fim, email, email_alternativo ")
                    .append(" from tb_dados where 0 = 0 ");

            if (matricula != null) {
                sql.append(" AND i_empregados = ? ");
            }

            // situacao here is the derived tb_dados column, so an employee inside a current
            // tb_ferias range is matched by that range's code, not by the open absence.
            if (situacao != null) {
                sql.append(" AND situacao = ? ");
            }

            sql.append(" ORDER BY nome; ");

            // Binding follows the append order: matricula alone goes to 1; with both, situacao
            // goes to 2; situacao alone goes to 1.
            int nextPos = 1;

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());
            if (matricula != null) {
                stmt.setInt(nextPos++, matricula);
            }

            if (situacao != null) {
                stmt.setInt(nextPos++, situacao.getCodigoDominio());
            }

            result = stmt.executeQuery();

            // getCargo and getNivel fill only the names, so the cargo id read by isEstagiario and
            // the level's salary, class and reference are not set on these records.
            while (result.next()) {
                Funcionario f = getFuncionario(result);
                Departamento dep = getDepartamento(result);
                f.setDepartamento(dep);
                Endereco e = getEndereco(result);
                f.setEndereco(e);

                Cargo c = getCargo(result);
                f.setCargo(c);

                Nivel n = getNivel(result);
                f.setNivel(n);

                funcionarios.add(f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;

    }

    /**
     * Same CTE as obterFuncionariosContratado without the matricula and situacao options; the
     * outer SELECT keeps rows whose derived situacao differs from ATIVO's code. A row whose
     * situacao is NULL is dropped as well, because a <> comparison with NULL is never true in SQL.
     */
    public List<Funcionario> obterFuncionariosContratadoInativos(List<Departamento> departamentos) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder();
            /**
             * FÉRIAS
             */
            sql.append(" with tb_ferias as (")
                    .append(" select i_empregados, data_real, i_afastamentos, data_fim, numero_dias ")
                    .append(" from SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos]  ")
                    .append(" where codi_emp = 1 and getdate() between data_real and data_fim ")
                    .append(" ), tb_dados as( ")
                    .append(" SELECT e.i_empregados, e.cpf cpf, e.nome, matricula, d.i_depto, d.nome nome_depto, e.endereco, e.bairro, e.complemento, e.cep, ")
                    .append(" m.nome_municipio cidade, e.estado, e.numero_end, case when f.i_empregados is null then a.i_afastamentos else f.i_afastamentos end situacao, ")
                    .append(" f.data_fim, f.data_real data_inicio, f.numero_dias, e.email, e.email_alternativo, ")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, c.nome nome_cargo, n.nome nome_nivel, r.demissao rescisao, r.motivo motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, e.horas_mes, e.horas_dia, e.horas_semana ")
                    .append(" FROM SRVDOMINIO.CONTABIL.[bethadba].[foempregados] e ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[gemunicipio] m ON (e.MUNICIPIO_ENDERECO = m.codigo_municipio) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[fodepto] d ON (d.i_depto = e.i_depto AND d.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[focargos] c ON (c.i_cargos = e.i_cargos AND c.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos] a ON (a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL) ")
                    .append(" LEFT JOIN tb_ferias f ON (e.i_empregados = f.i_empregados ) ")
                    .append(" WHERE e.codi_emp = 1 and e.admissao <= convert(date, getdate()) ");

            if (departamentos != null && !departamentos.isEmpty()) {
                int i = 0;
                StringBuilder builder = new StringBuilder();
                for (Departamento dep : departamentos) {
                    i++;
                    builder.append(dep.getCodigoDominio());
                    if (i < departamentos.size()) {
                        builder.append(", ");
                    }
                }
                sql.append(" AND d.i_depto IN ( ").append(builder.toString()).append(") ");
            }

            sql.append(" and (r.demissao is null or r.demissao > cast(YEAR(GETDATE()) as CHAR(4)) + '-' + cast(month(GETDATE()) as varchar(2)) + '-' + cast(day(GETDATE()) as varchar(2))) ) ")
                    .append(" select i_empregados, nome, matricula, i_depto, nome_depto, endereco, bairro, complemento, cep, cpf,")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, nome_cargo, nome_nivel, rescisao, motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, horas_mes, horas_dia, horas_semana, ")
                    .append(" cidade, estado, numero_end, situacao, numero_dias, data_inicio, data_fim, email, email_alternativo ")
                    .append(" from tb_dados where 0 = 0 ")
                    .append(" AND situacao <> ? ")
                    .append(" ORDER BY nome; ");

            int nextPos = 1;

            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());

            // The excluded situation is the only placeholder in this SQL, so it is always bound at
            // position 1.
            stmt.setInt(nextPos++, SituacaoFuncionarioEnum.ATIVO.getCodigoDominio());

            result = stmt.executeQuery();

            while (result.next()) {
                Funcionario f = getFuncionario(result);
                Departamento dep = getDepartamento(result);
                f.setDepartamento(dep);
                Endereco e = getEndereco(result);
                f.setEndereco(e);

                Cargo c = getCargo(result);
                f.setCargo(c);

                Nivel n = getNivel(result);
                f.setNivel(n);

                funcionarios.add(f);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return funcionarios;

    }

    /**
     * Maps the outer-SELECT columns of the CTE queries, so every query passed here must provide
     * situacao, data_inicio, data_fim, numero_dias and the horas_* columns besides the basic
     * fields. For employees without a current tb_ferias range, data_inicio and data_fim are null
     * and numero_dias reads as 0. Unlike montar it does not set id, so only codigoDominio carries
     * i_empregados.
     */
    private Funcionario getFuncionario(ResultSet result) throws SQLException {
        Funcionario f = new Funcionario();
        f.setMatriculaHR(result.getInt("matricula"));
        f.setCodigoDominio(result.getInt("i_empregados"));
        f.setNome(result.getString("nome"));
        f.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoDominio(result.getInt("situacao")));
        f.setDataInicioAfastamento(result.getTimestamp("data_inicio"));
        f.setDataFimAfastamento(result.getTimestamp("data_fim"));
        f.setNumeroDiasAfastamento(result.getInt("numero_dias"));
        f.setEmail(result.getString("email"));
        f.setCpf(result.getString("cpf"));
        f.setEmailalternativo(result.getString("email_alternativo"));
        f.setSexo(result.getString("sexo"));
        f.setEscolaridade(result.getString("grau_instrucao"));
        // Birth date is read with getTimestamp here, while montar reads the same column with
        // getDate.
        f.setNascimento(result.getTimestamp("data_nascimento"));
        f.setAdmissao(result.getTimestamp("admissao"));
        f.setRescisao(result.getTimestamp("rescisao"));
        f.setCelular(result.getString("celular"));
        f.setDddCelular(result.getString("ddd_celular"));
        f.setTelefone(result.getString("fone"));
        f.setDddTelefone(result.getString("ddd_fone"));
        f.setHorasDia(result.getDouble("horas_dia"));
        f.setHorasMes(result.getDouble("horas_mes"));
        f.setHorasSemana(result.getDouble("horas_semana"));
        return f;
    }

    /**
     * Shared by the three CTE queries; an employee without a matching department yields code 0 and
     * a null name.
     */
    private Departamento getDepartamento(ResultSet result) throws SQLException {
        Departamento dep = new Departamento();
        dep.setCodigoDominio(result.getInt("i_depto"));
        dep.setNome(result.getString("nome_depto"));
        return dep;
    }

    /**
     * Unlike montar it leaves cidadeResidencia unset, because the CTE queries select
     * m.nome_municipio only under the cidade label.
     */
    private Endereco getEndereco(ResultSet result) throws SQLException {
        Endereco e = new Endereco();
        e.setDescricao(result.getString("endereco"));
        e.setComplemento(result.getString("complemento"));
        e.setCidade(result.getString("cidade"));
        e.setUf(result.getString("estado"));
        e.setBairro(result.getString("bairro"));
        e.setCep(result.getString("cep"));
        e.setNumero(result.getString("numero_end"));
        return e;
    }

    /**
     * Only nome_cargo is available among the CTE columns, so the Cargo id is not set here.
     */
    private Cargo getCargo(ResultSet result) throws SQLException {
        Cargo e = new Cargo();
        e.setNome(result.getString("nome_cargo"));
        return e;
    }

    /**
     * Only nome_nivel is mapped; salary, class and reference are not selected by the CTE queries.
     */
    private Nivel getNivel(ResultSet result) throws SQLException {
        Nivel e = new Nivel();
        e.setNome(result.getString("nome_nivel"));
        return e;
    }

    /**
     * Delegates with cpf null, so only the i_empregados condition applies; a null matricula as
     * well leaves no condition and returns whichever row the query yields first.
     */
    public Funcionario obterFuncionario(Integer matricula) {
        return obterFuncionario(matricula, null);
    }

    /**
     * Runs the CTE query with optional i_empregados and cpf conditions and returns the first
     * mapped row or null. There is no ORDER BY, so when several rows match, for example with both
     * arguments null, the database decides which comes first. Unlike obterFuncionariosContratado,
     * tb_dados here applies no demissao condition, so dismissed employees can be returned;
     * admission must still be on or before today.
     */
    public Funcionario obterFuncionario(Integer matricula, String cpf) {
        List<Funcionario> funcionarios = new ArrayList<>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(" with tb_ferias as (")
                    .append(" select i_empregados, data_real, i_afastamentos, data_fim, numero_dias ")
                    .append(" from SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos] ")
                    .append(" where codi_emp = 1 and getdate() between data_real and data_fim ")
                    .append(" ), tb_dados as( ")
                    .append(" SELECT e.i_empregados, e.cpf cpf, e.nome, matricula, d.i_depto, d.nome nome_depto, e.endereco, e.bairro, e.complemento, e.cep, ")
                    .append(" m.nome_municipio cidade, e.estado, e.numero_end, case when f.i_empregados is null then a.i_afastamentos else f.i_afastamentos end situacao, ")
                    .append(" f.data_fim, f.data_real data_inicio, f.numero_dias, e.email, e.email_alternativo, r.demissao data_demissao, r.data_aviso,")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, c.nome nome_cargo, n.nome nome_nivel, r.demissao rescisao, r.motivo motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, e.horas_mes, e.horas_dia, e.horas_semana ")
                    .append(" FROM SRVDOMINIO.CONTABIL.[bethadba].[foempregados] e ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[gemunicipio] m ON (e.MUNICIPIO_ENDERECO = m.codigo_municipio) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[fodepto] d ON (d.i_depto = e.i_depto AND d.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[focargos] c ON (c.i_cargos = e.i_cargos AND c.codi_emp = 1) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foafastamentos] a ON (a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL ) ")
                    .append(" LEFT JOIN tb_ferias f ON (e.i_empregados = f.i_empregados ) ")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1")
                    .append(" LEFT JOIN SRVDOMINIO.CONTABIL.[bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1")
                    .append(" WHERE e.codi_emp = 1 and e.admissao <= convert(date, getdate())) ")
                    .append(" select i_empregados, nome, matricula, i_depto, nome_depto, endereco, bairro, complemento, cep, cpf,")
                    .append(" cidade, estado, numero_end, situacao, numero_dias, data_inicio, data_fim, email, email_alternativo, data_demissao, data_aviso,")
                    .append(" sexo, grau_instrucao,data_nascimento, nacionalidade, admissao, nome_cargo, nome_nivel, rescisao, motivoRescisao, ")
                    .append(" fone, ddd_fone, celular, ddd_celular, horas_mes, horas_dia, horas_semana ")
                    .append(" from tb_dados where 0 = 0 ");
            if (matricula != null) {
                sql.append(" AND i_empregados = ? ");
            }
            if (cpf != null) {
                sql.append(" AND cpf = ? ");
            }
            // matricula is bound at 1 when present, and cpf at 1 or 2 depending on whether
            // matricula was bound before it.
            int nextPos = 1;
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement(sql.toString());
            if (matricula != null) {
                stmt.setInt(nextPos++, matricula);
            }
            if (cpf != null) {
                stmt.setString(nextPos++, cpf);
            }
            result = stmt.executeQuery();
            // The Funcionario is added to the list before its cargo is set; the list holds the
            // same object, so the cargo is present when get(0) returns it. No Nivel is set on
            // records built here.
            while (result.next()) {
                Funcionario f = getFuncionario(result);
                Departamento dep = getDepartamento(result);
                f.setDepartamento(dep);
                Endereco e = getEndereco(result);
                f.setEndereco(e);
                funcionarios.add(f);

                Cargo c = getCargo(result);
                f.setCargo(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        if (!funcionarios.isEmpty()) {
            return funcionarios.get(0);
        }
        return null;

    }

    /**
     * Returns only the i_empregados of the first foempregados row with exactly this CPF, or null
     * when none exists or an exception is logged. No codi_emp condition and no join are applied,
     * so rows of any codi_emp can match.
     */
    public Integer obterFuncionarioPorCpf(String cpf) {
        Funcionario f = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
            stmt = con.prepareStatement("SELECT e.i_empregados FROM [bethadba].[foempregados] e WHERE e.cpf = ? ");
            stmt.setString(1, cpf);
            result = stmt.executeQuery();
            if (!result.next()) {
                return null;
            }
            // getInt is boxed into the Integer return value; the finally block closes the result
            // set only after the value has been read.
            return result.getInt("i_empregados");
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            close(result, stmt, con);
        }
        return null;
    }
}
