/*
 * Reads employee and dependent records from the HR database reached through
 * urlsBDs.BD_CHRBI_CRISYS() and maps each row into Funcionario, Dependente and report objects.
 * Each method that runs SQL opens its own JDBC connection, prepares a statement with positional
 * parameters, walks the ResultSet and hands result, statement and connection to the inherited
 * close in a finally block, so no connection or state is shared between calls. Most employee
 * queries join FN_FUNCIONARIO to personal data, the lotacao structure, cargo and plan tables, then
 * build nested Endereco, Cargo, Departamento and ConvenioMedicoEnum values per row. Map-returning
 * methods either wrap a list method or key rows by matricula or dependent sequence, and two
 * private helpers turn a comma-separated matricula string into IN placeholders and the values
 * bound to them. Most methods print and swallow failures, so callers get an empty collection, a
 * partial result or null instead of an exception.
 */
package br.org.garraro.fw.persistencia.dao.legado.chrbi;

import br.org.garraro.fw.persistencia.dao.IFuncionarioDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.ConvenioMedicoEnum;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Endereco;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.FuncionarioRelatorio;
import br.org.garraro.fw.persistencia.dto.Nivel;
import br.org.garraro.fw.persistencia.dto.ParentescoEnum;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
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

/**
 * Implements IFuncionarioDAO on top of GenericoDAO, which supplies the urlsBDs connection-URL
 * source and the close(ResultSet, PreparedStatement, Connection) helper; the class declares no
 * fields of its own, so instances carry nothing from one call to the next.
 */
public class FuncionarioDAO extends GenericoDAO implements IFuncionarioDAO {

    /**
     * Returns every employee row produced by the joins, ordered by full name, with no filter. An
     * employee with no matching DP_DADOS_PESSOAIS, TB_ESTRUTURA or TB_CARGO row is dropped by the
     * inner joins, while one with no plan row still appears, with a null plan. obterMapTodos is
     * built on this method, so changes to the columns read here also change that map.
     */
    @Override
    public List<Funcionario> obterTodos() {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Funcionario> colaboradores = new ArrayList<>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        // Everything that can fail, including opening the connection, is inside this try so the
        // catch and finally below cover it; a failure before the first row is read leaves the list
        // empty.
        try {
            // DriverManager opens a new connection on every call; nothing is pooled or kept
            // between calls, and the finally below is what releases it.
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // Columns are renamed with AS aliases and the loop reads them by alias, so changing an
            // alias here without changing the matching getString or getInt call makes that call
            // throw and ends the loop. The left outer join on FN_CONVENIOS_FUN matches on company
            // and person; a person with several plan rows yields one result row per plan, and each
            // of those becomes a separate Funcionario in the list.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_PAI AS NOMEPAI"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " ORDER BY DP.NM_EXTENSO";
            // The query has no '?' markers, so nothing is bound before executeQuery.
            stmt = con.prepareStatement(query);
            result = stmt.executeQuery();
            // Each row produces a fresh Funcionario with its own Endereco, Cargo and Departamento
            // objects; nothing is shared between rows.
            while (result.next()) {
                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                // The situation column is read as an int and converted through
                // SituacaoFuncionarioEnum.obterPorCodigoHR; for a code with no matching constant
                // the result is whatever that method returns.
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomePai(result.getString("NOMEPAI"));
                c.setNomeMae(result.getString("NOME_MAE"));
                // getInt returns 0 when the column is SQL NULL, so a row without CD_PRONTUARIO
                // gets matricula 0 rather than null.
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                // Date columns come back as java.sql.Date and stay null when the database value is
                // NULL; in this method the string columns are stored untrimmed.
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                // With no plan row, COD_PLANO is null; it is replaced by an empty string so the
                // trim and equals below cannot fail on it.
                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                // Linear scan over all ConvenioMedicoEnum constants comparing each constant's code
                // with the trimmed value, stopping at the first match. Example: a stored code "A
                // " trims to "A" and matches a constant whose getCodigoHR() is "A".
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                // conv_med stays null when no constant's code matched, so getPlano can return null
                // for employees read here.
                c.setPlano(conv_med);

                // Address fields come from the personal-data table and are copied untrimmed; the
                // street number is kept as text.
                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                // The cargo id is read with getInt, so a NULL CD_CARGO would become 0; the inner
                // join on TB_CARGO means only rows whose code matched a cargo reach this point.
                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                // The department keeps the employee's lotacao code, its parent code from
                // CD_IDENT_ELEM_PAI and the accounting name, so callers can walk up the structure
                // through codigoPai.
                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                // Rows are appended in result order, so the list keeps the ORDER BY on full name.
                colaboradores.add(c);
            }
        } catch (Exception ex) {
            // Any exception, SQL or not, is printed and swallowed; rows added before the failure
            // are still returned, so a partial list looks the same to the caller as a complete
            // one.
            ex.printStackTrace();
        } finally {
            // close from GenericoDAO receives all three resources even when some are still null
            // because the failure happened before they were assigned.
            close(result, stmt, con);
        }
        // Never null: an empty list means either no rows or a failure.
        return colaboradores;
    }

    /**
     * Same joins and row mapping as obterTodos with a WHERE on the situation code, still ordered
     * by full name.
     */
    @Override
    public List<Funcionario> obterPorSituacao(SituacaoFuncionarioEnum situacao) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Funcionario> colaboradores = new ArrayList<>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // This select leaves out DP.NM_PAI, so nomePai is never set on the employees returned,
            // unlike obterTodos.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " WHERE (F.CD_SIT_FUN = ?)"
                    + " ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // The enum's HR code is bound as an int; a null situacao throws NullPointerException
            // here, which the catch below swallows, giving an empty list.
            stmt.setInt(1, situacao.getCodigoHR());
            result = stmt.executeQuery();
            // Row mapping mirrors obterTodos except for the father's name.
            while (result.next()) {

                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                // Every list method carries its own copy of this trimmed, first-match plan lookup,
                // so a change to how plan codes are matched has to be repeated in each copy.
                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                // Appended in name order, matching the ORDER BY.
                colaboradores.add(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * Builds a matricula-keyed map by calling obterTodos, so it runs the same unfiltered query and
     * inherits its error handling.
     */
    @Override
    public Map<Integer, IFuncionario> obterMapTodos() {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        Map<Integer, IFuncionario> colaboradores = new HashMap<>();
        // If obterTodos failed, this list is empty or partial and the map mirrors it.
        List<Funcionario> funcionarios = obterTodos();
        for (Funcionario f : funcionarios) {
            // put replaces earlier values, so when one matricula appears on several rows, for
            // example one per plan row from the left join, the later Funcionario in the list is
            // the one kept. Rows whose matricula read as 0 from a NULL column all collapse into a
            // single entry.
            colaboradores.put(f.getMatriculaHR(), f);
        }
        return colaboradores;
    }

    /**
     * Lists employees whose CD_LOTACAO_ESTR_1 equals the department's codigoHR, in any situation,
     * ordered by full name.
     */
    @Override
    public List<Funcionario> obterPorDepartamento(Departamento dto) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Funcionario> colaboradores = new ArrayList<>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The single placeholder is an exact equality on the primary lotacao column, so
            // employees under child departments with other codes are not returned.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " WHERE (F.CD_LOTACAO_ESTR_1 = ?)"
                    + " ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // Only codigoHR of the argument is used; a null dto throws NullPointerException here
            // and the catch turns it into an empty list.
            stmt.setString(1, dto.getCodigoHR());
            result = stmt.executeQuery();
            // Mapping is the same as obterPorSituacao, again without the father's name.
            while (result.next()) {
                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                colaboradores.add(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * Same as obterPorDepartamento with an extra filter on situation code "1", fixed in the code
     * rather than taken from SituacaoFuncionarioEnum.
     */
    @Override
    public List<Funcionario> obterAtivosPorDepartamento(Departamento dto) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Funcionario> colaboradores = new ArrayList<>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // Two placeholders: first the lotacao code, then the situation.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " WHERE (F.CD_LOTACAO_ESTR_1 = ?) and (F.CD_SIT_FUN = ?)"
                    + " ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // Parameter order follows the WHERE clause: lotacao code at index 1.
            stmt.setString(1, dto.getCodigoHR());
            // The situation is bound as the string "1", whereas obterPorDepartamentoSituacao binds
            // an int with setInt; the comparison with CD_SIT_FUN is left to the database's type
            // conversion, and this literal does not follow any change to the enum's codes.
            stmt.setString(2, "1");

            result = stmt.executeQuery();
            while (result.next()) {
                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                colaboradores.add(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * General form of obterAtivosPorDepartamento: both the lotacao code and the situation come
     * from the arguments. Both must be non-null; a null one throws inside the try and the method
     * returns an empty list.
     */
    @Override
    public List<Funcionario> obterPorDepartamentoSituacao(Departamento dto, SituacaoFuncionarioEnum situacao) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Funcionario> colaboradores = new ArrayList<>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The space after the situation filter and the one before ORDER BY keep the
            // concatenated SQL tokens apart.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " WHERE (F.CD_LOTACAO_ESTR_1 = ?)"
                    + " AND (F.CD_SIT_FUN = ?) "
                    + " ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // Bound in WHERE order: lotacao code at 1, then the situation's HR code as an int at
            // 2.
            stmt.setString(1, dto.getCodigoHR());
            stmt.setInt(2, situacao.getCodigoHR());

            result = stmt.executeQuery();
            while (result.next()) {
                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                colaboradores.add(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * Looks up one employee by matricula with more columns than the list methods read: RG issuer
     * and state, corporate e-mail, category and purchase limit. Returns null when no row matches
     * or the query fails before the first row is read.
     */
    @Override
    public Funcionario obterPorMatricula(Integer matricula) {
        // c stays null unless a row is read, which is how callers tell a missing employee from a
        // found one.
        Funcionario c = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // DISTINCT removes only identical rows; rows that differ, for example in COD_PLANO or
            // in the FN_ADICIONAL_FUN values, still come back separately, and with no ORDER BY the
            // database decides which one is read first.
            String query = "SELECT DISTINCT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_PAI AS NOMEPAI"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.cd_uf_rg AS emissoruf"
                    + ", DP.cd_orgao_emissor_r AS emissorrg"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ",F.CD_EMAIL_COM AS EMAIL"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + ", FND.VL_ADICIONAL_NUM05 AS valorlimitecompras"
                    + ", F.CD_CATEGORIA_FUN AS CATEGORIA_FUNCIONARIO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " left outer join FN_ADICIONAL_FUN FND on F.CD_EMPRESA = FND.CD_EMPRESA and F.CD_PRONTUARIO = FND.CD_PRONTUARIO"
                    + " WHERE (F.CD_PRONTUARIO = ?)";
            stmt = con.prepareStatement(query);
            // setInt unboxes the Integer, so a null matricula throws here and the method returns
            // null through the catch.
            stmt.setInt(1, matricula);
            result = stmt.executeQuery();

            // Only the first row is mapped; any further rows produced by the joins are ignored.
            if (result.next()) {
                c = new Funcionario();
                // From here the string columns are trimmed. trim on a NULL column throws
                // NullPointerException; because c is already assigned, the catch leaves the caller
                // holding a Funcionario filled only up to that column.
                c.setEmpresa(result.getString("CD_EMPRESA").trim());
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomePai(result.getString("NOMEPAI").trim());
                c.setNomeMae(result.getString("NOME_MAE").trim());
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE").trim());
                c.setNome_curto(result.getString("NM_ABREV").trim());
                c.setRg(result.getString("RG").trim());
                c.setEmissorRg(result.getString("emissorrg").trim());
                c.setEmissorUf(result.getString("emissoruf").trim());
                c.setCpf(result.getString("CPF").trim());
                c.setCarteiraTrabalho(result.getString("CT").trim());
                c.setRamais(result.getString("RAMAL").trim());
                c.setSexo(result.getString("SEXO").trim());
                c.setRaca(result.getString("RACA").trim());
                c.setTipoSanguineo(result.getString("TP_SANGUE").trim());
                c.setEstadoCivil(result.getString("NM_EST_CIVIL").trim());
                c.setEscolaridade(result.getString("NM_ESCOL").trim());
                // Dates are not trimmed and may be null without stopping the mapping.
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION").trim());
                c.setTelefone(result.getString("TELEFONE").trim());
                c.setCelular(result.getString("CELULAR").trim());
                c.setEmail(result.getString("EMAIL").trim());
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO").trim());
                c.setAgencia(result.getString("AGENCIA").trim());
                c.setConta(result.getString("CONTA").trim());
                c.setDddTelefone(result.getString("DDD").trim());
                // Category is read as text and trimmed like the other strings.
                c.setCategoria(result.getString("CATEGORIA_FUNCIONARIO").trim());
                // The purchase limit comes from the left-joined FN_ADICIONAL_FUN and is set only
                // when the column is non-null and not blank, so an employee without that row keeps
                // Funcionario's default limit. The value is read again with getDouble, which
                // leaves conversion of the column to double to the driver.
                if (result.getString("valorlimitecompras")!=null &&!result.getString("valorlimitecompras").trim().equals("")){
                    c.setValorLimiteCompras(result.getDouble("valorlimitecompras"));   
                }

                // Plan matching is the same trimmed, first-match scan used by the list methods.
                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                // Unlike the fields above, address, cargo and department strings are copied
                // untrimmed, so they keep whatever padding the database returns.
                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return c;
    }

    /**
     * Finds one employee by CPF, optionally narrowed by situation and by department; a null
     * situacao or departamento drops that filter instead of matching nothing.
     */
    @Override
    public Funcionario obterPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
        Funcionario c = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The WHERE clause is assembled from optional pieces, so the query carries one, two or
            // three '?' markers depending on which arguments are non-null. cpf is compared as
            // given, so its formatting must match what DP.NR_CPF stores.
            String query = "SELECT DISTINCT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_PAI AS NOMEPAI"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.cd_uf_rg AS emissoruf"
                    + ", DP.cd_orgao_emissor_r AS emissorrg"
                    + ", DP.NR_CPF AS CPF "
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ",F.CD_EMAIL_COM AS EMAIL"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + ", FND.VL_ADICIONAL_NUM05 AS valorlimitecompras"
                    + ", F.CD_CATEGORIA_FUN AS CATEGORIA_FUNCIONARIO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " left outer join FN_ADICIONAL_FUN FND on F.CD_EMPRESA = FND.CD_EMPRESA and F.CD_PRONTUARIO = FND.CD_PRONTUARIO"
                    + " WHERE (DP.NR_CPF = ?)" + (situacao != null ? " AND F.CD_SIT_FUN = ? " : "")
                    + (departamento != null ? " AND (F.CD_LOTACAO_ESTR_1 = ?) " : "");
            stmt = con.prepareStatement(query);
            // nextPos tracks the next placeholder so the binding follows the same conditions that
            // built the query. Example: situacao null and departamento set gives "WHERE (DP.NR_CPF
            // = ?) AND (F.CD_LOTACAO_ESTR_1 = ?)", with cpf at 1 and the department code at 2.
            int nextPos = 1;
            stmt.setString(nextPos++, cpf);
            if (situacao != null) {
                // Bound only when "AND F.CD_SIT_FUN = ?" was appended; if this check drifts from
                // the one in the query string, every later parameter shifts position.
                stmt.setInt(nextPos++, situacao.getCodigoHR());
            }
            if (departamento != null) {
                // The department code takes whatever position remains: 2 without a situation
                // filter, 3 with one.
                stmt.setString(nextPos++, departamento.getCodigoHR());
            }
            result = stmt.executeQuery();

            // Only the first row is used and there is no ORDER BY, so when a CPF matches several
            // rows the database decides which one is mapped; passing a situation or department is
            // how a caller narrows the match.
            if (result.next()) {
                c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA").trim());
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomePai(result.getString("NOMEPAI").trim());
                c.setNomeMae(result.getString("NOME_MAE").trim());
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE").trim());
                c.setNome_curto(result.getString("NM_ABREV").trim());
                c.setRg(result.getString("RG").trim());
                c.setEmissorRg(result.getString("emissorrg").trim());
                c.setEmissorUf(result.getString("emissoruf").trim());
                c.setCpf(result.getString("CPF").trim());
                c.setCarteiraTrabalho(result.getString("CT").trim());
                c.setRamais(result.getString("RAMAL").trim());
                c.setSexo(result.getString("SEXO").trim());
                c.setRaca(result.getString("RACA").trim());
                c.setTipoSanguineo(result.getString("TP_SANGUE").trim());
                c.setEstadoCivil(result.getString("NM_EST_CIVIL").trim());
                c.setEscolaridade(result.getString("NM_ESCOL").trim());
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION").trim());
                c.setTelefone(result.getString("TELEFONE").trim());
                c.setCelular(result.getString("CELULAR").trim());
                c.setEmail(result.getString("EMAIL").trim());
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO").trim());
                c.setAgencia(result.getString("AGENCIA").trim());
                c.setConta(result.getString("CONTA").trim());
                c.setDddTelefone(result.getString("DDD").trim());
                c.setCategoria(result.getString("CATEGORIA_FUNCIONARIO").trim());
                // Same non-null, non-blank check as obterPorMatricula; a missing FN_ADICIONAL_FUN
                // row leaves the limit unset.
                if (result.getString("valorlimitecompras")!=null &&!result.getString("valorlimitecompras").trim().equals("")){
                    c.setValorLimiteCompras(result.getDouble("valorlimitecompras"));   
                }

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return c;
    }

    /**
     * Finds an employee whose residential e-mail, DP.CD_EMAIL_RES, and CPF both equal the
     * arguments; the corporate address in F.CD_EMAIL_COM plays no part in the match.
     */
    @Override
    public Funcionario obterPorEmaileCpf(String email, String cpf) {
        Funcionario c = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The select adds DP.CD_EMAIL_RES as EMAILALT on top of the columns obterPorMatricula
            // reads.
            String query = "SELECT DISTINCT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_PAI AS NOMEPAI"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.cd_uf_rg AS emissoruf"
                    + ", DP.cd_orgao_emissor_r AS emissorrg"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ",F.CD_EMAIL_COM AS EMAIL"
                    + ", DP.CD_EMAIL_RES AS EMAILALT"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + ", FND.VL_ADICIONAL_NUM05 AS valorlimitecompras"
                    + ", F.CD_CATEGORIA_FUN AS CATEGORIA_FUNCIONARIO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " left outer join FN_ADICIONAL_FUN FND on F.CD_EMPRESA = FND.CD_EMPRESA and F.CD_PRONTUARIO = FND.CD_PRONTUARIO"
                    + " WHERE  (DP.CD_EMAIL_RES=?) AND (DP.NR_CPF=?)";
            stmt = con.prepareStatement(query);
            // email binds to the residential e-mail column and cpf to NR_CPF, in that order.
            stmt.setString(1, email);
            stmt.setString(2, cpf);
            result = stmt.executeQuery();

            // First row only, like the other single-record lookups; no match returns null.
            if (result.next()) {
                c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA").trim());
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomePai(result.getString("NOMEPAI").trim());
                c.setNomeMae(result.getString("NOME_MAE").trim());
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE").trim());
                c.setNome_curto(result.getString("NM_ABREV").trim());
                c.setRg(result.getString("RG").trim());
                c.setEmissorRg(result.getString("emissorrg").trim());
                c.setEmissorUf(result.getString("emissoruf").trim());
                c.setCpf(result.getString("CPF").trim());
                c.setCarteiraTrabalho(result.getString("CT").trim());
                c.setRamais(result.getString("RAMAL").trim());
                c.setSexo(result.getString("SEXO").trim());
                c.setRaca(result.getString("RACA").trim());
                c.setTipoSanguineo(result.getString("TP_SANGUE").trim());
                c.setEstadoCivil(result.getString("NM_EST_CIVIL").trim());
                c.setEscolaridade(result.getString("NM_ESCOL").trim());
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION").trim());
                c.setTelefone(result.getString("TELEFONE").trim());
                c.setCelular(result.getString("CELULAR").trim());
                c.setEmail(result.getString("EMAIL").trim());
                // EMAILALT is the column the WHERE matched on, so emailalternativo holds the
                // address that was searched, while email holds the corporate one.
                c.setEmailalternativo(result.getString("EMAILALT").trim());
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO").trim());
                c.setAgencia(result.getString("AGENCIA").trim());
                c.setConta(result.getString("CONTA").trim());
                c.setDddTelefone(result.getString("DDD").trim());
                c.setCategoria(result.getString("CATEGORIA_FUNCIONARIO").trim());
                if (result.getString("valorlimitecompras")!=null &&!result.getString("valorlimitecompras").trim().equals("")){
                    c.setValorLimiteCompras(result.getDouble("valorlimitecompras"));   
                }

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return c;
    }

    /**
     * Delegates with TRUE so the private helper keys the map by integer matricula.
     */
    @Override
    public Map<Integer, String> obterMatriculasPorNome(String nome) throws SQLException {
        return obterMatriculasStringPorNome(nome, Boolean.TRUE);
    }

    /**
     * Delegates with FALSE so matriculas are kept as the strings the driver returns.
     */
    @Override
    public Map<String, String> obterMatriculasStringPorNome(String nome) throws SQLException {
        return obterMatriculasStringPorNome(nome, Boolean.FALSE);
    }

    /**
     * Runs a prefix search on full name and returns matricula-to-name pairs; the raw Map lets one
     * body serve both public signatures, with the flag choosing Integer or String keys. Although
     * SQLException is declared, every failure inside the try is printed and an empty or partial
     * map is returned.
     */
    private Map obterMatriculasStringPorNome(String nome, Boolean integer) throws SQLException {
        Map<Object, String> matriculas = new HashMap<>();

        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        // The SQL text is fixed; the StringBuffer only joins the two pieces, and the name is
        // passed as a bound parameter rather than concatenated.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DISTINCT F.CD_PRONTUARIO AS MATRICULA"
                + ", DP.NM_EXTENSO AS NM_EXTE"
                + " FROM FN_FUNCIONARIO F"
                + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA ");
        // LIKE with a bound pattern makes the caller's text act as a prefix; any '%' or '_' typed
        // inside nome still act as wildcards.
        sql.append(" WHERE DP.NM_EXTENSO like ? ");

        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            stmt = con.prepareStatement(sql.toString());

            // A null or empty nome becomes "%", which matches every name; otherwise "%" is
            // appended, so "AB" matches "ABC" but not "CAB".
            stmt.setString(1, nome != null && !nome.isEmpty() ? nome + "%" : "%");
            result = stmt.executeQuery();

            while (result.next()) {
                // With the flag set the key is getInt autoboxed to Integer, otherwise getString.
                // DISTINCT returns one row per matricula and name pair, so a matricula that
                // appears with two different names keeps the last one read, since put overwrites.
                matriculas.put(integer.booleanValue() ? result.getInt("MATRICULA") : result.getString("MATRICULA"), result.getString("NM_EXTE"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return matriculas;
    }

    /**
     * Reads every row of usrConFuncEbal with SELECT * and copies a subset of its columns into
     * Funcionario and Endereco; there is no filter or ORDER BY, so rows come back in whatever
     * order the database returns.
     */
    public List<IFuncionario> obterPorTodosEbal() {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<IFuncionario> colaboradores = new ArrayList<IFuncionario>();

        // c is declared outside the loop but assigned a new object on every row, so the list
        // entries are distinct objects.
        Funcionario c = null;
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            
            // The names read below are the source's own column names, not aliases; if
            // usrConFuncEbal drops or renames one, that getter throws, the loop stops, and the
            // rows read so far are returned.
            String query = "SELECT * from usrConFuncEbal";
            
            stmt = con.prepareStatement(query);
            result = stmt.executeQuery();
            while (result.next()) {
                c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setNomePai(result.getString("NM_PAI"));
                c.setNomeMae(result.getString("NM_MAE"));
                // CD_PRONTUARIO is read with getInt, so a NULL value becomes 0.
                c.setMatriculaHR(result.getInt("CD_PRONTUARIO"));
                c.setNome(result.getString("NM_EXTENSO"));
                c.setNome_curto(result.getString("NM_ABREVIADO"));
                c.setRg(result.getString("NR_RG"));
                c.setEmissorRg(result.getString("CD_ORGAO_EMISSOR_R"));
                c.setEmissorUf(result.getString("CD_UF_RG"));
                c.setCpf(result.getString("NR_CPF"));
                c.setSexo(result.getString("CD_SEXO"));
                c.setNascimento(result.getDate("DT_NASCIMENTO"));
                c.setTelefone(result.getString("CD_TELEFONE"));
                c.setEmail(result.getString("CD_EMAIL_COM"));
                c.setAdmissao(result.getDate("DT_ADMISSAO_FUN"));
                // getDouble yields 0.0 for a NULL limit, so here a missing limit cannot be told
                // apart from a zero one, unlike the blank check in obterPorMatricula.
                c.setValorLimiteCompras(result.getDouble("Vl_ADICIONAL_NUM05"));

                // The address is built without a street number because that column is not read
                // from this source.
                Endereco e = new Endereco();
                e.setDescricao(result.getString("NM_ENDERECO_RES"));
                e.setComplemento(result.getString("NM_ENDERECO_COMPL"));
                e.setBairro(result.getString("NM_BAIRRO"));
                e.setCidade(result.getString("NM_CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CD_CEP"));

                c.setEndereco(e);
                
                colaboradores.add(c);
            }
        } catch (SQLException ex) {
            // SQLException and every other exception are handled alike: printed, with the list
            // read so far returned.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);

        }
        return colaboradores;
    }

    /**
     * Same filtered query as obterPorSituacao, but collected into a HashMap keyed by matricula.
     */
    @Override
    public Map<Integer, IFuncionario> obterMapPorSituacao(SituacaoFuncionarioEnum situacao) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        Map<Integer, IFuncionario> colaboradores = new HashMap<Integer, IFuncionario>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The ')' that closes the WHERE condition separates it from ORDER BY, so this
            // concatenation works without a space there.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", F.NR_RAMAL_1_1 AS RAMAL"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " inner join DP_DADOS_PESSOAIS DP on F.CD_PESSOA = DP.CD_PESSOA"
                    + " inner join TB_ESTRUTURA E on F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " inner join TB_CARGO C on F.CD_CARGO = C.CD_CARGO"
                    + " left outer join FN_CONVENIOS_FUN CONV_FUN on F.CD_EMPRESA = CONV_FUN.CD_EMPRESA and F.CD_PESSOA = CONV_FUN.CD_PESSOA"
                    + " WHERE (F.CD_SIT_FUN = ?)"
                    + "ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // A null situacao fails here and the method returns an empty map.
            stmt.setInt(1, situacao.getCodigoHR());
            result = stmt.executeQuery();
            while (result.next()) {

                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setRamais(result.getString("RAMAL"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));

                c.setCargo(cargo);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);
                // Keying by matricula gives up the name order from ORDER BY, since HashMap
                // iteration order is unspecified, and a matricula with several plan rows keeps
                // only the last one put.
                colaboradores.put(c.getMatriculaHR(), c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * Returns the dependents of one employee keyed by their sequence number, each with
     * relationship, plan, disability flag, birth date and sex.
     */
    @Override
    public Map<Integer, IDependente> obterDependentePorMatricula(Integer matricula) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        Map<Integer, IDependente> dependentes = new HashMap<Integer, IDependente>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // FN_CONVENIOS_FUN is joined on the prontuario alone, so every plan row of the
            // employee pairs with every dependent; several plan rows multiply each dependent's
            // rows.
            String query = "SELECT DE.NR_SEQ_DEP AS NR"
                    + ", DE.DE_GRAU_PARENT AS PARENTESCO"
                    + ", DE.NM_EXTENSO_DEP AS NOME"
                    + ", DE.CD_GRAU_PARENTESCO AS CD_PARENTESCO"
                    + ", INDC.CD_INDICADOR_ADI01 AS ISAMB"
                    + ", FN_CONVENIOS_FUN.CD_DIV_CONVENIO AS CONV"
                    + ", DP.IN_DEFICIENTE_FIS AS DEF"
                    + ", DP.DT_NASCIMENTO AS NASC"
                    + ", DP.CD_SEXO AS SEXO"
                    + " FROM DE_DEPENDENTE DE"
                    + " INNER JOIN DP_DADOS_PESSOAIS DP ON DE.CD_PESSOA = DP.CD_PESSOA"
                    + " LEFT OUTER JOIN FN_CONVENIOS_FUN ON DE.CD_PRONTUARIO = FN_CONVENIOS_FUN.CD_PRONTUARIO"
                    + " LEFT OUTER JOIN DE_INDICADORES_DEP INDC ON DE.CD_PRONTUARIO = INDC.CD_PRONTUARIO AND DE.NR_SEQ_DEP = INDC.NR_SEQ_DEP"
                    + " WHERE (DE.CD_PRONTUARIO = ?)";
            stmt = con.prepareStatement(query);
            // A null matricula fails while unboxing for setInt, and the empty map is returned.
            stmt.setInt(1, matricula);
            result = stmt.executeQuery();
            // Rows for the same dependent overwrite each other in the map, so with several plan
            // rows a dependent keeps the plan of whichever row is read last; no ORDER BY decides
            // which that is.
            while (result.next()) {

                Dependente dep = new Dependente();
                // The matricula comes from the argument, not the row, because the query is
                // restricted to that one employee.
                dep.setMatricula(matricula);
                dep.setNome(result.getString("NOME"));
                // getInt returns 0 for a NULL sequence, and that 0 then becomes the map key.
                dep.setSequencia(result.getInt("NR"));
                int codigo = result.getInt("CD_PARENTESCO");
                String conv = result.getString("CONV");
                dep.setDeficiente(result.getString("DEF"));

                dep.setNascimento(result.getDate("NASC"));
                dep.setSexo(result.getString("SEXO"));

                // The relationship code is converted by ParentescoEnum.obterPorCodigoHR; a NULL
                // column reaches it as 0.
                ParentescoEnum parentesco = ParentescoEnum.obterPorCodigoHR(codigo);
                dep.setParentesco(parentesco);

                // The raw plan code, untrimmed and null when the left join found no plan row, goes
                // to ConvenioMedicoEnum.obterPorgetCodigoHR; the employee methods instead trim the
                // code and scan the constants themselves.
                ConvenioMedicoEnum convenio = ConvenioMedicoEnum.obterPorgetCodigoHR(conv);
                dep.setPlano(convenio);

                // Keyed by sequence, so two rows with the same NR leave only the later Dependente
                // in the map.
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
     * Takes a comma-separated string of matriculas and returns each matching employee with a Nivel
     * built from cargo and salary, ordered by full name.
     */
    @Override
    public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<IFuncionario> colaboradores = new ArrayList<IFuncionario>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // Unlike the other employee queries, the plan table is joined on company and
            // prontuario, and VL_SALARIO_CARGO is selected. The IN list holds one '?' per value
            // from parametrosIn, so matricula values never enter the SQL text.
            String query = "SELECT F.CD_PRONTUARIO AS MATRICULA"
                    + ", F.CD_EMPRESA AS CD_EMPRESA"
                    + ", F.CD_SIT_FUN AS SITUCAO"
                    + ", DP.NM_PAI AS NOMEPAI"
                    + ", DP.NM_MAE AS NOME_MAE"
                    + ", DP.NM_EXTENSO AS NM_EXTE"
                    + ", DP.NM_ABREVIADO AS NM_ABREV"
                    + ", DP.NR_RG AS RG"
                    + ", DP.NR_CPF AS CPF"
                    + ", DP.NR_CARTEIRA_PROFIS AS CT"
                    + ", DP.NM_ENDERECO_RES AS END_PRINC"
                    + ", DP.NM_ENDERECO_COMPL AS END_COMPL"
                    + ", DP.NR_LOGRADOURO AS NUMERO_END"
                    + ", DP.NR_DDD_FONE_RES AS DDD"
                    + ", DP.NM_BAIRRO AS BAIRRO"
                    + ", DP.NM_CIDADE AS CIDADE"
                    + ", DP.CD_ESTADO AS CD_ESTADO"
                    + ", DP.CD_CEP AS CEP"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", DP.CD_RACA_FUN AS RACA"
                    + ", DP.CD_TP_SANGUINEO AS TP_SANGUE"
                    + ", DP.CD_ESTADO_CIVIL AS CD_EST_CIVIL"
                    + ", DP.DE_ESTADO_CIVIL AS NM_EST_CIVIL"
                    + ", DP.CD_GRAU_INSTRUCAO AS CD_ESCOL"
                    + ", DP.DE_GRAU_INSTR AS NM_ESCOL"
                    + ", DP.DT_NASCIMENTO AS NASCIMENTO"
                    + ", DP.DE_NACIONALIDADE AS NACION"
                    + ", DP.CD_TELEFONE AS TELEFONE"
                    + ", DP.NR_FONE_CELULAR AS CELULAR"
                    + ", F.CD_CARGO AS CD_CARGO"
                    + ", C.DE_CARGO AS NM_CARGO"
                    + ", F.VL_SALARIO_CARGO AS SALARIO"
                    + ", F.CD_LOTACAO_ESTR_1 AS CD_DEPT"
                    + ", E.NM_CCONTABIL AS NM_DEPT"
                    + ", DP.DT_EXTRACAO AS DT_EXTRACAO"
                    + ", E.CD_IDENT_ELEM_PAI AS DEPT_PAI"
                    + ", F.DT_ADMISSAO_FUN AS ADMISSAO"
                    + ", F.DT_RESCISAO AS RESCISAO"
                    + ", F.CD_BANCO_PGTO AS BANCO"
                    + ", F.CD_AGENCIA_PGTO AS AGENCIA"
                    + ", F.CD_CTA_CORRENTE_1 AS CONTA"
                    + ", CONV_FUN.CD_DIV_CONVENIO AS COD_PLANO"
                    + " FROM FN_FUNCIONARIO F"
                    + " INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA"
                    + " INNER JOIN TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO"
                    + " INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO"
                    + " LEFT OUTER JOIN FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PRONTUARIO = CONV_FUN.CD_PRONTUARIO"
                    + " WHERE F.CD_PRONTUARIO IN (" + parametrosIn(matriculas) + ") "
                    + "ORDER BY DP.NM_EXTENSO";
            stmt = con.prepareStatement(query);
            // Indexes start at 1 and follow the order of separarMatriculas, the same split
            // parametrosIn counted, so placeholders and values line up. Example: "'10', 20" yields
            // "?,?" with "10" bound at 1 and "20" at 2.
            int indice = 1;
            // Values are bound as strings against CD_PRONTUARIO, leaving the comparison to the
            // database's type conversion; a null matriculas string fails while the query is built,
            // inside the try, and yields an empty list.
            for (String matricula : separarMatriculas(matriculas)) {
                stmt.setString(indice++, matricula);
            }
            result = stmt.executeQuery();
            while (result.next()) {
                Funcionario c = new Funcionario();
                c.setEmpresa(result.getString("CD_EMPRESA"));
                c.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoHR(result.getInt("SITUCAO")));
                c.setNomePai(result.getString("NOMEPAI"));
                c.setNomeMae(result.getString("NOME_MAE"));
                c.setMatriculaHR(result.getInt("MATRICULA"));
                c.setNome(result.getString("NM_EXTE"));
                c.setNome_curto(result.getString("NM_ABREV"));
                c.setRg(result.getString("RG"));
                c.setCpf(result.getString("CPF"));
                c.setCarteiraTrabalho(result.getString("CT"));
                c.setSexo(result.getString("SEXO"));
                c.setRaca(result.getString("RACA"));
                c.setTipoSanguineo(result.getString("TP_SANGUE"));
                c.setEstadoCivil(result.getString("NM_EST_CIVIL"));
                c.setEscolaridade(result.getString("NM_ESCOL"));
                c.setNascimento(result.getDate("NASCIMENTO"));
                c.setNacionalidade(result.getString("NACION"));
                c.setTelefone(result.getString("TELEFONE"));
                c.setCelular(result.getString("CELULAR"));
                c.setExtracao(result.getDate("DT_EXTRACAO"));
                c.setAdmissao(result.getDate("ADMISSAO"));
                c.setRescisao(result.getDate("RESCISAO"));
                c.setBanco(result.getString("BANCO"));
                c.setAgencia(result.getString("AGENCIA"));
                c.setConta(result.getString("CONTA"));
                c.setDddTelefone(result.getString("DDD"));

                String codigo = result.getString("COD_PLANO") != null ? result.getString("COD_PLANO") : "";
                ConvenioMedicoEnum conv_med = null;
                for (ConvenioMedicoEnum conv : ConvenioMedicoEnum.values()) {
                    if (conv.getCodigoHR().equals(codigo.trim())) {
                        conv_med = conv;
                        break;
                    }
                }

                c.setPlano(conv_med);

                Endereco e = new Endereco();
                e.setDescricao(result.getString("END_PRINC"));
                e.setComplemento(result.getString("END_COMPL"));
                e.setNumero(result.getString("NUMERO_END"));
                e.setBairro(result.getString("BAIRRO"));
                e.setCidade(result.getString("CIDADE"));
                e.setUf(result.getString("CD_ESTADO"));
                e.setCep(result.getString("CEP"));

                c.setEndereco(e);

                Cargo cargo = new Cargo();
                cargo.setId(result.getInt("CD_CARGO"));
                cargo.setNome(result.getString("NM_CARGO"));
                
                c.setCargo(cargo);
               
                // Nivel reuses the cargo's id and name from the same row and adds the salary; it
                // is derived per row, not looked up separately.
                Nivel nivel = new Nivel();
                nivel.setiNivel(cargo.getId());
                nivel.setNome(cargo.getNome());
                // getDouble returns 0.0 for a NULL salary.
                nivel.setSalario(result.getDouble("SALARIO"));
                c.setNivel(nivel);

                Departamento dep = new Departamento();
                dep.setCodigoHR(result.getString("CD_DEPT"));
                dep.setCodigoPai(result.getString("DEPT_PAI"));
                dep.setNome(result.getString("NM_DEPT"));

                c.setDepartamento(dep);

                colaboradores.add(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        return colaboradores;
    }

    /**
     * Returns the dependents of several employees, given as a comma-separated matricula string,
     * keeping only those whose indicator row carries the listed markers, ordered by the titular's
     * prontuario.
     */
    @Override
    public List<Dependente> obterDependentesPlanservPorMatriculas(String matriculas) {
        /*
         * Lista que receberao os Funcionarios da busca no Banco de Dados
         */
        List<Dependente> dependentes = new ArrayList<Dependente>();
        /*
         * o ResultSet e instanciado para consulta no Banco de Dados que compoem
         * a aplicacao e servira para recuperar os dados da query
         */
        ResultSet result = null;
        /*
         * Conexao o Banco de Dados responsavel por definir a conexao
         */
        Connection con = null;
        /*
         * PreparedStatment e responsavel por criar um comando com a string da
         * query a entrar em ordem sequencial de subistituicao dos '?'
         * somente apos a configuracao do conn.
         */
        PreparedStatement stmt = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // DP is listed with a comma and tied to DE in the WHERE, while INDC and FN are joined
            // on prontuario and INDC is then narrowed to the dependent's own person code. The
            // filter keeps rows whose ADI01 is 'AMB' and at least one of ADI02 'DEP', ADI03 'AGR'
            // or ADI04 'CON', so a row with only 'AMB' is excluded. GROUP BY lists every selected
            // column, collapsing identical rows, but a titular with two plan codes still yields
            // two rows per dependent.
            String query = "SELECT DE.NR_SEQ_DEP AS NR"
                    + ", DE.DE_GRAU_PARENT AS PARENTESCO"
                    + ", DE.NM_EXTENSO_DEP AS NOME"
                    + ", DE.CD_GRAU_PARENTESCO AS CD_PARENTESCO"
                    + ", DE.CD_PRONTUARIO AS PRONTUARIO_TITULAR"
                    + ", INDC.CD_INDICADOR_ADI01 AS ISAMB1"
                    + ", INDC.CD_INDICADOR_ADI02 AS ISAMB2"
                    + ", INDC.CD_INDICADOR_ADI03 AS ISAMB3"
                    + ", INDC.CD_INDICADOR_ADI04 AS ISAMB4"
                    + ", DP.IN_DEFICIENTE_FIS AS DEF"
                    + ", DP.DT_NASCIMENTO AS NASC"
                    + ", DP.CD_SEXO AS SEXO"
                    + ", FN.CD_DIV_CONVENIO AS CONV"
                    + " FROM DP_DADOS_PESSOAIS DP, DE_DEPENDENTE DE"
                    + " JOIN DE_INDICADORES_DEP INDC ON DE.CD_PRONTUARIO = INDC.CD_PRONTUARIO"
                    + " JOIN FN_CONVENIOS_FUN FN ON FN.CD_PRONTUARIO = DE.CD_PRONTUARIO"
                    + " WHERE DE.CD_PRONTUARIO IN (" + parametrosIn(matriculas) + ") "
                    + "AND INDC.CD_INDICADOR_ADI01 = 'AMB' AND (INDC.CD_INDICADOR_ADI02 = 'DEP' OR INDC.CD_INDICADOR_ADI03 = 'AGR' OR INDC.CD_INDICADOR_ADI04 = 'CON') "
                    + "AND INDC.CD_PESSOA = DE.CD_PESSOA "
                    + "AND DP.CD_PESSOA = DE.CD_PESSOA "
                    + "GROUP BY "
                    + "DE.NR_SEQ_DEP, DE.DE_GRAU_PARENT, DE.NM_EXTENSO_DEP, DE.CD_GRAU_PARENTESCO, "
                    + "DE.CD_PRONTUARIO, INDC.CD_INDICADOR_ADI01, INDC.CD_INDICADOR_ADI02, "
                    + "INDC.CD_INDICADOR_ADI03, INDC.CD_INDICADOR_ADI04, DP.IN_DEFICIENTE_FIS, "
                    + "DP.DT_NASCIMENTO, DP.CD_SEXO, FN.CD_DIV_CONVENIO "
                    + "ORDER BY DE.CD_PRONTUARIO";
            stmt = con.prepareStatement(query);
            int indice = 1;
            // Same split-and-bind scheme as obterTodosPorPlanservMatriculasFuncionario, so the
            // placeholder count from parametrosIn matches the values bound here.
            for (String matricula : separarMatriculas(matriculas)) {
                stmt.setString(indice++, matricula);
            }
            result = stmt.executeQuery();
            while (result.next()) {

                Dependente dep = new Dependente();
                // The titular's prontuario comes from each row because the result spans several
                // employees, and obterMapDependentesPlanservPorMatriculas groups by it.
                dep.setMatricula(result.getInt("PRONTUARIO_TITULAR"));
                dep.setNome(result.getString("NOME"));
                dep.setSequencia(result.getInt("NR"));
                int codigo = result.getInt("CD_PARENTESCO");
                String conv = result.getString("CONV");
                dep.setDeficiente(result.getString("DEF"));

                dep.setNascimento(result.getDate("NASC"));
                dep.setSexo(result.getString("SEXO"));

                // The relationship is found by an inline scan comparing codes with ==, leaving
                // null when no constant matches, rather than through the obterPorCodigoHR call
                // used in obterDependentePorMatricula.
                ParentescoEnum parentesco = null;
                for (ParentescoEnum p : ParentescoEnum.values()) {
                    if (p.getCodigoHR() == codigo) {
                        parentesco = p;
                        break;
                    }
                }
                dep.setParentesco(parentesco);

                ConvenioMedicoEnum convenio = null;
                for (ConvenioMedicoEnum c : ConvenioMedicoEnum.values()) {
                    // The plan code is compared as read, without the trim the employee lookups
                    // apply; a NULL CONV makes equals(null) false for every constant, leaving the
                    // plan null.
                    if (c.getCodigoHR().equals(conv)) {
                        convenio = c;
                        break;
                    }
                }
                dep.setPlano(convenio);

                // Appended in query order, so dependents of the same titular sit next to each
                // other.
                dependentes.add(dep);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);

        }
        return dependentes;
    }

    /**
     * Groups the dependents returned by obterDependentesPlanservPorMatriculas into lists keyed by
     * titular matricula.
     */
    @Override
    public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas) {
        Map<Integer, List<Dependente>> depMap = new HashMap<>();
        // Runs the full query once; a failure there shows up as an empty or partial map.
        List<Dependente> dependentes = obterDependentesPlanservPorMatriculas(matriculas);
        for (Dependente dep : dependentes) {
            // The first dependent of a titular creates its list and later ones are appended to it.
            // Example: titulars 100, 100, 200 in that order give {100: [first, second], 200:
            // [third]}, each list keeping the query's order.
            if (depMap.get(dep.getMatricula()) != null) {
                depMap.get(dep.getMatricula()).add(dep);
            } else {
                List<Dependente> dependentesMap = new ArrayList<>();
                dependentesMap.add(dep);
                depMap.put(dep.getMatricula(), dependentesMap);
            }
        }
        return depMap;
    }

    /**
     * Lists employees with situation code 2 in any of the given lotacoes whose admission date
     * falls within the inclusive range, as report rows with dates rendered as text.
     */
    @Override
    public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial, Date dataAdmissaoFinal) {
        List<RelatorioDemitidos> demitidos = new ArrayList<>();

        // Both bound dates are turned into text by this pattern, year then day then month, and the
        // database parses that text when comparing with DT_ADMISSAO_FUN.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-MM");

        // um parametro por lotacao na clausula IN
        StringBuilder clausulaIn = new StringBuilder();
        // Example: three lotacoes give "?,?,?", with no comma after the last index. A null array
        // throws NullPointerException here, outside the try, so it reaches the caller.
        for (int i = 0; i < lotacoes.length; i++) {
            clausulaIn.append("?");
            if (lotacoes.length - 1 != i) {
                clausulaIn.append(",");
            }
        }

        // convert with style 103 returns the dates as dd/mm/yyyy text, which is what
        // RelatorioDemitidos receives, while the ORDER BY uses the raw admission column, not that
        // text. Situation code 2 is fixed in the SQL.
        String sql = "SELECT convert(varchar(14), DT_ADMISSAO_FUN, 103) as Admissao, convert(varchar(14), dt_rescisao, 103) as Recisao, cd_prontuario as matricula, nm_abreviado as nome, cd_lotacao_estr_1 as lotacao "
                + "FROM HRSYSDBA.FN_FUNCIONARIO where cd_lotacao_estr_1 in (" + clausulaIn + ") "
                + "AND CD_SIT_FUN = 2 "
                + "and DT_ADMISSAO_FUN >= ? and DT_ADMISSAO_FUN <= ? "
                + "order by DT_ADMISSAO_FUN ";
        ResultSet result = null;

        Connection con = null;

        PreparedStatement stmt = null;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            stmt = con.prepareStatement(sql);

            int indice = 1;
            // Lotacao values take indexes 1 to n in array order, so the two dates land at n+1 and
            // n+2.
            for (String lotacao : lotacoes) {
                stmt.setString(indice++, lotacao);
            }
            // The post-increment leaves indice at n+2 for the final date.
            stmt.setString(indice++, sdf.format(dataAdmissaoInicial));
            stmt.setString(indice, sdf.format(dataAdmissaoFinal));

            result = stmt.executeQuery();

            while (result.next()) {
                // Constructor arguments follow the alias order: admission text, rescission text,
                // matricula, short name, lotacao.
                RelatorioDemitidos relatorioDemitidos = new RelatorioDemitidos(
                        result.getString("Admissao"),
                        result.getString("Recisao"),
                        result.getInt("matricula"),
                        result.getString("nome"),
                        result.getString("lotacao")
                );
                demitidos.add(relatorioDemitidos);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(result, stmt, con);
        }
        // Empty when nothing matched or when an exception inside the try was caught.
        return demitidos;
    }

    /**
     * Lists employees with situation code 1 together with cargo description, salary, category and
     * a workload derived from the monthly journey column.
     */
    public List<FuncionarioRelatorio> obterFuncionariosComCargaHorariaSalario() {
        List<FuncionarioRelatorio> retorno = new ArrayList<FuncionarioRelatorio>();
        ResultSet rs = null;
        Connection con = null;
        PreparedStatement stmt = null;
        FuncionarioRelatorio fr = null;
        // chrbi.HRSYSDBA. qualifies the tables by database and schema, and jornada is computed by
        // the database as TE_JORNADA_MENSAL divided by 5.
        String sql = " select f.CD_PRONTUARIO, f.NM_ABREVIADO, c.DE_CARGO, VL_SALARIO_CARGO, DE_CATEGORIA, TE_JORNADA_SEMANAL, TE_JORNADA_MENSAL/5 jornada, CD_SIT_FUN"
                + " from chrbi.HRSYSDBA.FN_FUNCIONARIO f join chrbi.HRSYSDBA.TB_CARGO c on c.CD_CARGO = f.CD_CARGO"
                + " where CD_SIT_FUN = 1 ";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            stmt = con.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                fr = new FuncionarioRelatorio();
                // Strings are trimmed; a NULL in any trimmed column throws NullPointerException,
                // which the SQLException-only catch below does not handle, so it leaves the method
                // after the finally has closed the resources.
                fr.setMatricula(rs.getString("CD_PRONTUARIO").trim());
                fr.setNome(rs.getString("NM_ABREVIADO").trim());
                fr.setCargo(rs.getString("DE_CARGO").trim());
                fr.setSalario(rs.getDouble("VL_SALARIO_CARGO"));
                fr.setCategoria(rs.getString("DE_CATEGORIA").trim());
                // jornada is read as text and cut at the first '.', dropping the fraction without
                // rounding: "44.000" gives 44 and "43.9" gives 43. A value with no dot makes
                // indexOf return -1 and substring throw, which also propagates to the caller.
                fr.setCargaHoraria(Integer.valueOf(rs.getString("jornada").trim().substring(0, rs.getString("jornada").trim().indexOf("."))));
                retorno.add(fr);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        finally{
            close(rs, stmt, con);
        }
        return retorno;
    }

    /**
     * Splits the matricula string on commas, trims each piece and strips one pair of surrounding
     * single quotes, so both "1,2" and "'1', '2'" give ["1", "2"].
     */
    private static List<String> separarMatriculas(String matriculas) {
        List<String> valores = new ArrayList<>();
        // String.split drops trailing empty pieces, so "1,2," gives two values, while an empty
        // string gives one empty value and ",1" keeps a leading empty one. A null argument throws
        // NullPointerException.
        for (String parte : matriculas.split(",")) {
            String valor = parte.trim();
            // The length check leaves a lone "'" untouched, since stripping both ends needs at
            // least two characters; quotes inside the value are kept.
            if (valor.length() >= 2 && valor.startsWith("'") && valor.endsWith("'")) {
                valor = valor.substring(1, valor.length() - 1);
            }
            valores.add(valor);
        }
        return valores;
    }

    /**
     * Builds one '?' per value returned by separarMatriculas, comma-separated, for splicing into
     * an IN clause; the callers bind the values themselves.
     */
    private static String parametrosIn(String matriculas) {
        // The string is split here and again in the caller's binding loop; both use
        // separarMatriculas, which keeps the two counts equal.
        int quantidade = separarMatriculas(matriculas).size();
        StringBuilder parametros = new StringBuilder();
        // The first marker has no comma, so 3 values give "?,?,?". An empty input still yields one
        // value and therefore one '?'.
        for (int i = 0; i < quantidade; i++) {
            parametros.append(i == 0 ? "?" : ",?");
        }
        return parametros.toString();
    }
}
