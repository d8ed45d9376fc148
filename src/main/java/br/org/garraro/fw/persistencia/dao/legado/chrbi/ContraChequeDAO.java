/*
 * Reads payroll items (verbas) from the CHRBI database over JDBC and turns them into paycheck
 * objects (ContraChequeHR holding VerbaContraCheque entries), lists of computed months
 * (CalculoMes) or flat PlanservDTO rows. Each method opens its own connection with DriverManager,
 * runs one or two prepared queries, maps the rows, and passes the ResultSet, statement and
 * connection to the inherited close in a finally block. A cutoff date parsed from
 * Constante.DATA_MIGRACAO_HR selects the query: dates on the later side join the cargo history to
 * get a job title, and earlier dates use a query with no cargo join. The range methods split the
 * requested interval at that cutoff and run both queries into one result. They group consecutive
 * sorted rows into one paycheck per reference date and calculation type, and in the all-employee
 * method also per employee. The class declares no fields of its own, so calls share no state here.
 */
package br.org.garraro.fw.persistencia.dao.legado.chrbi;

import br.org.garraro.fw.enums.VerbasPlanservEnum;
import br.org.garraro.fw.persistencia.dao.IContraChequeDAO;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.CalculoMes;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.ContraChequeHR;
import br.org.garraro.fw.persistencia.dto.VerbaContraCheque;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;
import br.org.garraro.fw.util.Constante;
import br.org.garraro.fwe.util.Data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContraChequeDAO extends GenericoDAO implements IContraChequeDAO {

    @Override
    public IContraCheque obterVerbasPorFuncionario(int matricula, int calculo, Date mes_ref) {
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        ContraChequeHR contracheque = new ContraChequeHR();
        // The conversion runs before the try, so a null mes_ref throws a NullPointerException
        // straight to the caller instead of being caught and printed below.
        java.sql.Date data = new java.sql.Date(mes_ref.getTime());
        try {
            // The later query is used only when the cutoff is strictly before mes_ref. A mes_ref
            // equal to the cutoff returns false here and takes the older query, which has no
            // cargo.
            boolean completo = Data.formataData(Constante.DATA_MIGRACAO_HR).before(mes_ref);
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            if (completo) {
                //FUNCIONARIO DO INICIO DE HR
                stmt = con.prepareStatement("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, "
                        + "FUN.CD_BANCO_PGTO AS banco, FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, HS_CARGO.DT_INI_VAL AS data_inicio, HS_CARGO.DT_FIM_VAL AS data_fim, "
                        + "TB_CARGO.DE_CARGO AS cargo, VB_MES.CD_IDENT_CALC AS tipocalculo, VB_MES.DT_REFER AS data_referencia, "
                        + "VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, VB_MES.QT_REFER_VRB AS val_ref_verba, "
                        + "VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, "
                            + "FUN.CD_CATEGORIA_FUN AS CATEGORIA "
                        + "FROM FN_VERBA_REC_MES VB_MES INNER JOIN "
                            + "TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN "
                            + "FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN "
                            + "DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA INNER JOIN "
                            + "FN_HIST_CARGO HS_CARGO ON FUN.CD_EMPRESA = HS_CARGO.CD_EMPRESA AND FUN.CD_PRONTUARIO = HS_CARGO.CD_PRONTUARIO "
                            + "INNER JOIN TB_CARGO ON HS_CARGO.CD_CARGO = TB_CARGO.CD_CARGO "
                        + "WHERE (VB_MES.CD_IDENT_CALC = ?) AND (FUN.CD_PRONTUARIO = ?) AND (VB_MES.DT_REFER = ?)  AND (HS_CARGO.DT_INI_VAL < ?) AND (HS_CARGO.DT_FIM_VAL >= ?) "
                        + "ORDER BY FUN.CD_PRONTUARIO, VB_MES.DT_REFER, VB_MES.CD_IDENT_VRB");
                // The same date fills placeholders 3 to 5. With DT_INI_VAL < date and DT_FIM_VAL
                // >= date, only the cargo history entry that is open at that date joins. If the
                // SQL is edited, the placeholder order has to follow it.
                stmt.setInt(1, calculo);
                stmt.setInt(2, matricula);
                stmt.setDate(3, data);
                stmt.setDate(4, data);
                stmt.setDate(5, data);
            } else {
                //FUNCIONARIO DO INICIO DO SISTEMA ATÉ O INÍCIO DE HR
                stmt = con.prepareStatement("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, "
                        + "FUN.CD_BANCO_PGTO AS banco, FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, VB_MES.CD_IDENT_CALC AS tipocalculo, "
                        + "VB_MES.DT_REFER AS data_referencia, VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, "
                        + "VB_MES.QT_REFER_VRB AS val_ref_verba, VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, "
                            + "FUN.CD_CATEGORIA_FUN AS CATEGORIA "
                        + "FROM FN_VERBA_REC_MES VB_MES INNER JOIN "
                            + "TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN "
                            + "FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN "
                            + "DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA "
                        + "WHERE (VB_MES.CD_IDENT_CALC = ?) AND (FUN.CD_PRONTUARIO = ?) AND (VB_MES.DT_REFER = ?) "
                        + "ORDER BY FUN.CD_PRONTUARIO, VB_MES.DT_REFER, VB_MES.CD_IDENT_VRB");
                // The older query has only three placeholders and no cargo history join, so no
                // date-range binding is needed.
                stmt.setInt(1, calculo);
                stmt.setInt(2, matricula);
                stmt.setDate(3, data);
            }
            // Rows are sorted by verba code within the single employee and date, so the verbas are
            // read in code order.
            result = stmt.executeQuery();
            //LER OS RESULTADOS COMO CARGOS E FUNCIONARIO
            contracheque.getFuncionario().setCargo(new Cargo());
            // Each row repeats the employee columns, so this flag copies the header from the first
            // row only and skips it for the rest.
            boolean dados = true;
            while(result.next()) {
                if(dados) {
                    contracheque.getFuncionario().setMatriculaHR(result.getInt("matricula"));
                    contracheque.getFuncionario().setAdmissao(result.getDate("admissao"));
                    contracheque.getFuncionario().setAgencia(result.getString("agencia"));
                    contracheque.getFuncionario().setBanco(result.getString("banco"));
                    contracheque.getFuncionario().setConta(result.getString("conta"));
                    contracheque.getFuncionario().setNome(result.getString("nome"));
                    contracheque.getFuncionario().setCategoria(result.getString("CATEGORIA"));
                    // Only the later query selects the cargo column. Reading it after the older
                    // query would raise an SQLException for an unknown column label, which is why
                    // it is guarded by completo.
                    if(completo) contracheque.getFuncionario().getCargo().setNome(result.getString("cargo"));
                    dados = false;
                }
                //LER OS RESULTADOS COMO VERBAS DO FUNCIONARIO NO MES
                VerbaContraCheque verba = new VerbaContraCheque();
                verba.setCodigo(result.getInt("cod_verba"));
                verba.setDescricao(result.getString("des_verba"));
                verba.setTipo(result.getString("tipo_verba"));
                verba.setValor(result.getDouble("val_verba"));
                verba.setValorReferencia(result.getDouble("val_ref_verba"));
                // Every row adds one verba to the paycheck, keyed by its code.
                contracheque.getVerbas().put(verba.getCodigo(), verba);
            }
        } catch(Exception ex) { ex.printStackTrace(); } finally { close(result, stmt, con); }
        // When any exception occurs, the stack trace is printed and the paycheck is still returned
        // with whatever was read. If the connection fails, it is returned empty.
        return contracheque;
    }

    @Override
    public List<ICalculoMes> obterCalculoMesPorFuncionario(int matricula) {
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        List<ICalculoMes> calcs = new ArrayList<ICalculoMes>();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The calculation-type filter 1, 2, 30, 31, 32 is the same list used by the two range
            // methods, so the months listed here match the paychecks those methods can build.
            stmt = con.prepareStatement("SELECT DISTINCT DT_REFER AS data_referencia, CD_IDENT_CALC AS tipocalculo "
                    + "FROM FN_VERBA_REC_MES VB_MES "
                    + "WHERE (CD_PRONTUARIO = ?) AND (CD_IDENT_CALC IN (1, 2, 30, 31, 32)) "
                    + "ORDER BY DT_REFER DESC");
            stmt.setInt(1, matricula);
            result = stmt.executeQuery();
            // Because the query uses DISTINCT, a date with two calculation types gives two
            // CalculoMes entries, one for each type.
            while(result.next()) {
                CalculoMes calc = new CalculoMes();
                calc.setMesReferencia(result.getDate("data_referencia"));
                calc.setCalculo(result.getInt("tipocalculo"));
                calcs.add(calc);
            }
        } catch(Exception ex) { ex.printStackTrace(); } finally { close(result, stmt, con); }
        // Errors are printed and swallowed, so a failure returns the list built so far, which may
        // be empty.
        return calcs;
    }

    @Override
    public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int matricula, Date mes_inicio, Date mes_fim) {
        List<IContraCheque> contracheques = new ArrayList<IContraCheque>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        // Both dates are converted before the try, so a null bound throws a NullPointerException
        // out of the method. These values are reassigned later, once for each side of the cutoff.
        java.sql.Date inicio = new java.sql.Date(mes_inicio.getTime()), fim = new java.sql.Date(mes_fim.getTime());
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            Date migracaohr = Data.formataData(Constante.DATA_MIGRACAO_HR);
            // The part of the range on or after the cutoff runs only if fim is not before the
            // cutoff. An earlier start is raised to the cutoff. Example: with inicio in January,
            // the cutoff in June and fim in December, this query covers June through December.
            if(!mes_fim.before(migracaohr)) {
                if(mes_inicio.before(migracaohr)) inicio = new java.sql.Date(migracaohr.getTime());
                // Here the cargo history joins on each row's own DT_REFER lying inside
                // [DT_INI_VAL, DT_FIM_VAL], so every month gets the cargo valid in that month.
                // Because the join is an inner join, a month with no matching history interval
                // drops out.
                stmt = con.prepareStatement("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, "
                    + "FUN.CD_BANCO_PGTO AS banco, FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, HS_CARGO.DT_INI_VAL AS data_inicio, HS_CARGO.DT_FIM_VAL AS data_fim, "
                    + "TB_CARGO.DE_CARGO AS cargo, VB_MES.CD_IDENT_CALC AS tipocalculo, VB_MES.DT_REFER AS data_referencia, "
                    + "VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, VB_MES.QT_REFER_VRB AS val_ref_verba, "
                    + "VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, "
                            + "FUN.CD_CATEGORIA_FUN AS CATEGORIA "
                    + "FROM FN_VERBA_REC_MES VB_MES INNER JOIN "
                        + "TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN "
                        + "FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN "
                        + "DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA INNER JOIN "
                        + "FN_HIST_CARGO HS_CARGO ON VB_MES.DT_REFER >= HS_CARGO.DT_INI_VAL AND VB_MES.DT_REFER <= HS_CARGO.DT_FIM_VAL "
                            + "AND VB_MES.CD_PRONTUARIO = HS_CARGO.CD_PRONTUARIO AND VB_MES.CD_EMPRESA = HS_CARGO.CD_EMPRESA "
                            + "AND VB_MES.CD_GRUPO_EMP = HS_CARGO.CD_GRUPO_EMP INNER JOIN "
                        + "TB_CARGO ON HS_CARGO.CD_CARGO = TB_CARGO.CD_CARGO "
                    + "WHERE (VB_MES.CD_IDENT_CALC IN (1, 2, 30, 31, 32)) AND (FUN.CD_PRONTUARIO = ?) AND (VB_MES.DT_REFER <= ?) AND (VB_MES.DT_REFER >= ?) "
                    + "ORDER BY VB_MES.DT_REFER, VB_MES.CD_IDENT_CALC, VB_MES.CD_IDENT_VRB");
                // Placeholder 2 is the upper bound (DT_REFER <= ?) and placeholder 3 is the lower
                // bound, which is why fim is bound before inicio.
                stmt.setInt(1, matricula);
                stmt.setDate(2, fim);
                stmt.setDate(3, inicio);
                result = stmt.executeQuery();
                // cc is the paycheck being filled, and cod is the calculation type of the previous
                // row. Together they detect where one group of rows ends.
                ContraChequeHR cc = null;
                int cod = 0;
                while(result.next()) {
                    // Rows are sorted by date and then by calculation type, so a change in either
                    // starts a new paycheck. Example: rows (Jan,1,v10), (Jan,1,v20), (Jan,2,v10),
                    // (Feb,1,v10) give three paychecks, and the first of them holds two verbas.
                    if(cc == null || !cc.getMesReferencia().equals(result.getDate("data_referencia")) || cod != result.getInt("tipocalculo")) {
                        cc = new ContraChequeHR();
                        cc.getFuncionario().setCargo(new Cargo());
                        cc.getFuncionario().setMatriculaHR(result.getInt("matricula"));
                        cc.getFuncionario().setAdmissao(result.getDate("admissao"));
                        cc.getFuncionario().setAgencia(result.getString("agencia"));
                        cc.getFuncionario().setBanco(result.getString("banco"));
                        cc.getFuncionario().setConta(result.getString("conta"));
                        cc.getFuncionario().setNome(result.getString("nome"));
                        cc.getFuncionario().setCategoria(result.getString("CATEGORIA"));
                        // The cargo comes from the history join, so it reflects that month and not
                        // the employee's current position.
                        cc.getFuncionario().getCargo().setNome(result.getString("cargo"));
                        cc.setMesReferencia(result.getDate("data_referencia"));
                        cc.setCalculo(result.getInt("tipocalculo"));
                    }
                    //LER OS RESULTADOS COMO VERBAS DO FUNCIONARIO NO MES
                    VerbaContraCheque verba = new VerbaContraCheque();
                    verba.setCodigo(result.getInt("cod_verba"));
                    verba.setDescricao(result.getString("des_verba"));
                    verba.setTipo(result.getString("tipo_verba"));
                    verba.setValor(result.getDouble("val_verba"));
                    verba.setValorReferencia(result.getDouble("val_ref_verba"));
                    cc.getVerbas().put(verba.getCodigo(), verba);
                    // A paycheck is added to the result when its first verba is read. The contains
                    // check stops it being added again for each of its later rows.
                    if(!contracheques.contains(cc)) contracheques.add(cc);
                    // cod is updated after the row is processed, so on the next row the comparison
                    // above sees the previous row's type.
                    cod = result.getInt("tipocalculo");
                }
            }
            // The bounds are reset because the block above may have raised inicio to the cutoff.
            inicio = new java.sql.Date(mes_inicio.getTime());
            fim = new java.sql.Date(mes_fim.getTime());
            // The older query runs only when the range starts before the cutoff. If fim reaches
            // the cutoff, it is lowered to the cutoff. In the January–December example, this
            // covers January through June.
            if(mes_inicio.before(migracaohr)) {
                if(!mes_fim.before(migracaohr)) fim = new java.sql.Date(migracaohr.getTime());
                // This query has no cargo join, so paychecks from it keep the empty Cargo created
                // for them.
                stmt = con.prepareStatement("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, "
                    + "FUN.CD_BANCO_PGTO AS banco, FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, VB_MES.CD_IDENT_CALC AS tipocalculo, "
                    + "VB_MES.DT_REFER AS data_referencia, VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, "
                    + "VB_MES.QT_REFER_VRB AS val_ref_verba, VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, FUN.CD_CATEGORIA_FUN AS CATEGORIA "
                    + "FROM FN_VERBA_REC_MES VB_MES INNER JOIN "
                        + "TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN "
                        + "FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN "
                        + "DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA "
                    + "WHERE (VB_MES.CD_IDENT_CALC IN (1, 2, 30, 31, 32)) AND (FUN.CD_PRONTUARIO = ?) AND (VB_MES.DT_REFER <= ?) AND (VB_MES.DT_REFER >= ?) "
                    + "ORDER BY VB_MES.DT_REFER, VB_MES.CD_IDENT_CALC, VB_MES.CD_IDENT_VRB");
                stmt.setInt(1, matricula);
                stmt.setDate(2, fim);
                stmt.setDate(3, inicio);
                result = stmt.executeQuery();
                // A fresh cc and cod mean a group from the first block is never continued here.
                // The list therefore holds the post-cutoff paychecks first and then the earlier
                // ones, each part in ascending date order.
                ContraChequeHR cc = null;
                int cod = 0;
                while(result.next()) {
                    if(cc == null || !cc.getMesReferencia().equals(result.getDate("data_referencia")) || cod != result.getInt("tipocalculo")) {
                        cc = new ContraChequeHR();
                        cc.getFuncionario().setCargo(new Cargo());
                        cc.getFuncionario().setMatriculaHR(result.getInt("matricula"));
                        cc.getFuncionario().setAdmissao(result.getDate("admissao"));
                        cc.getFuncionario().setAgencia(result.getString("agencia"));
                        cc.getFuncionario().setBanco(result.getString("banco"));
                        cc.getFuncionario().setConta(result.getString("conta"));
                        cc.getFuncionario().setNome(result.getString("nome"));
                        cc.getFuncionario().setCategoria(result.getString("CATEGORIA"));
                        cc.setMesReferencia(result.getDate("data_referencia"));
                        cc.setCalculo(result.getInt("tipocalculo"));
                    }
                    //LER OS RESULTADOS COMO VERBAS DO FUNCIONARIO NO MES
                    VerbaContraCheque verba = new VerbaContraCheque();
                    verba.setCodigo(result.getInt("cod_verba"));
                    verba.setDescricao(result.getString("des_verba"));
                    verba.setTipo(result.getString("tipo_verba"));
                    verba.setValor(result.getDouble("val_verba"));
                    verba.setValorReferencia(result.getDouble("val_ref_verba"));
                    cc.getVerbas().put(verba.getCodigo(), verba);
                    if(!contracheques.contains(cc)) contracheques.add(cc);
                    cod = result.getInt("tipocalculo");
                }
            }
        } catch(Exception ex) { ex.printStackTrace(); throw new IllegalStateException(ex); } finally { close(result, stmt, con); }
        // Unlike the single-month methods, any failure is printed and then rethrown wrapped in an
        // IllegalStateException, so a caller never receives a partial list.
        return contracheques;
    }

    @Override
    public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim) {
        // The paychecks are collected per employee number, so that both query blocks append to the
        // same employee's list before the final flattening.
        Map<Integer,List<IContraCheque>> contrachequesMAP = new HashMap<Integer,List<IContraCheque>>();
        List<IContraCheque> retorno = new ArrayList<IContraCheque>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        java.sql.Date inicio = new java.sql.Date(mes_inicio.getTime()), fim = new java.sql.Date(mes_fim.getTime());
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            Date migracaohr = Data.formataData(Constante.DATA_MIGRACAO_HR);
            // Same cutoff split as the per-employee method: this block covers the cutoff through
            // fim, with inicio raised to the cutoff when it starts earlier.
            if(!mes_fim.before(migracaohr)) {
                if(mes_inicio.before(migracaohr)) inicio = new java.sql.Date(migracaohr.getTime());
                // The SQL is assembled in a StringBuilder because the lotação condition is
                // appended only when needed.
                StringBuilder query = new StringBuilder("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, FUN.CD_BANCO_PGTO AS banco, ");
                query.append("FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, HS_CARGO.DT_INI_VAL AS data_inicio, HS_CARGO.DT_FIM_VAL AS data_fim, ");
                query.append("TB_CARGO.DE_CARGO AS cargo, VB_MES.CD_IDENT_CALC AS tipocalculo, VB_MES.DT_REFER AS data_referencia, ");
                query.append("VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, VB_MES.QT_REFER_VRB AS val_ref_verba, ");
                query.append("VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, FUN.CD_CATEGORIA_FUN AS CATEGORIA ");
                query.append("FROM FN_VERBA_REC_MES VB_MES INNER JOIN ");
                query.append("TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN ");
                query.append("FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN ");
                query.append("DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA INNER JOIN ");
                query.append("FN_HIST_CARGO HS_CARGO ON VB_MES.DT_REFER >= HS_CARGO.DT_INI_VAL AND VB_MES.DT_REFER <= HS_CARGO.DT_FIM_VAL AND ");
                query.append("VB_MES.CD_PRONTUARIO = HS_CARGO.CD_PRONTUARIO AND VB_MES.CD_EMPRESA = HS_CARGO.CD_EMPRESA AND ");
                query.append("VB_MES.CD_GRUPO_EMP = HS_CARGO.CD_GRUPO_EMP INNER JOIN ");
                query.append("TB_CARGO ON HS_CARGO.CD_CARGO = TB_CARGO.CD_CARGO ");
                query.append("WHERE ");
                query.append("(VB_MES.CD_IDENT_CALC IN (1, 2, 30, 31, 32)) AND (VB_MES.DT_REFER <= ?) AND (VB_MES.DT_REFER >= ?) ");
                // A null or blank lotacao adds no filter, so all employees in the date range are
                // returned.
                if(lotacao != null && !lotacao.trim().isEmpty()) {
                    query.append(" AND FUN.CD_LOTACAO_ESTR_1 = ? ");
                }
                // Ordering by prontuário first keeps each employee's rows together, which the
                // grouping check below depends on.
                query.append("ORDER BY FUN.CD_PRONTUARIO, VB_MES.DT_REFER, VB_MES.CD_IDENT_CALC, VB_MES.CD_IDENT_VRB");
                stmt = con.prepareStatement(query.toString());
                // The dates fill placeholders 1 and 2, with the upper bound first. Placeholder 3
                // exists only when the lotação condition was appended, so this test has to match
                // the one that built the SQL, or the parameter count will not match.
                stmt.setDate(1, fim);
                stmt.setDate(2, inicio);
                if(lotacao != null && !lotacao.trim().isEmpty()) {
                    stmt.setString(3, lotacao);
                }
                result = stmt.executeQuery();
                ContraChequeHR cc = null;
                int cod = 0;
                while(result.next()) {
                    // The group also breaks when the employee changes. getMatriculaHR returns a
                    // boxed value that is compared with equals. Example: employee 5 in January
                    // type 1 followed by employee 7 in January type 1 gives two paychecks, even
                    // though the date and type are the same.
                    if(cc == null || !cc.getFuncionario().getMatriculaHR().equals(result.getInt("matricula")) || !cc.getMesReferencia().equals(result.getDate("data_referencia")) || cod != result.getInt("tipocalculo")) {
                        cc = new ContraChequeHR();
                        cc.getFuncionario().setCargo(new Cargo());
                        cc.getFuncionario().setMatriculaHR(result.getInt("matricula"));
                        cc.getFuncionario().setAdmissao(result.getDate("admissao"));
                        cc.getFuncionario().setAgencia(result.getString("agencia"));
                        cc.getFuncionario().setBanco(result.getString("banco"));
                        cc.getFuncionario().setConta(result.getString("conta"));
                        cc.getFuncionario().setNome(result.getString("nome"));
                        cc.getFuncionario().setCategoria(result.getString("CATEGORIA"));
                        cc.getFuncionario().getCargo().setNome(result.getString("cargo"));
                        cc.setMesReferencia(result.getDate("data_referencia"));
                        cc.setCalculo(result.getInt("tipocalculo"));
                    }
                    //LER OS RESULTADOS COMO VERBAS DO FUNCIONARIO NO MES
                    VerbaContraCheque verba = new VerbaContraCheque();
                    verba.setCodigo(result.getInt("cod_verba"));
                    verba.setDescricao(result.getString("des_verba"));
                    verba.setTipo(result.getString("tipo_verba"));
                    verba.setValor(result.getDouble("val_verba"));
                    verba.setValorReferencia(result.getDouble("val_ref_verba"));
                    cc.getVerbas().put(verba.getCodigo(), verba);
                    // The first paycheck of an employee creates that employee's list. After that,
                    // a paycheck is appended only if it is not already in the list, so each one is
                    // added once.
                    if(!contrachequesMAP.containsKey(cc.getFuncionario().getMatriculaHR())) {
                        contrachequesMAP.put(cc.getFuncionario().getMatriculaHR(), new ArrayList<IContraCheque>());
                        contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).add(cc);
                    } else if(!contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).contains(cc)) {
                        contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).add(cc);
                    }
                    // cod holds the type of the row just processed, so the next row compares
                    // against it.
                    cod = result.getInt("tipocalculo");
                }
            }
            // The bounds are reset because the block above may have raised inicio to the cutoff.
            inicio = new java.sql.Date(mes_inicio.getTime());
            fim = new java.sql.Date(mes_fim.getTime());
            // The part of the range before the cutoff runs with fim lowered to the cutoff when the
            // range reaches past it. These rows have no cargo join.
            if(mes_inicio.before(migracaohr)) {
                if(!mes_fim.before(migracaohr)) fim = new java.sql.Date(migracaohr.getTime());
                // The lotação filter is added only for a non-blank value, as in the block above.
                stmt = con.prepareStatement("SELECT FUN.CD_PRONTUARIO AS matricula, FUN.DT_ADMISSAO_FUN AS admissao, FUN.CD_AGENCIA_PGTO AS agencia, "
                                            + "FUN.CD_BANCO_PGTO AS banco, FUN.CD_CTA_CORRENTE_1 AS conta, DP.NM_EXTENSO AS nome, VB_MES.CD_IDENT_CALC AS tipocalculo, "
                                            + "VB_MES.DT_REFER AS data_referencia, VB_MES.CD_IDENT_VRB AS cod_verba, VB_MES.VL_VERBA AS val_verba, "
                                            + "VB_MES.QT_REFER_VRB AS val_ref_verba, VB.CD_TP_VERBA AS tipo_verba, VB.DE_VERBA AS des_verba, FUN.CD_CATEGORIA_FUN AS CATEGORIA "
                                            + "FROM FN_VERBA_REC_MES VB_MES INNER JOIN "
                                                + "TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA INNER JOIN "
                                                + "FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO INNER JOIN "
                                                + "DP_DADOS_PESSOAIS DP ON FUN.CD_GRUPO_EMP = DP.CD_GRUPO_EMP AND FUN.CD_PESSOA = DP.CD_PESSOA "
                                            + "WHERE (VB_MES.CD_IDENT_CALC IN (1, 2, 30, 31, 32)) AND (VB_MES.DT_REFER <= ?) AND (VB_MES.DT_REFER >= ?) "
                                            + (lotacao != null && !lotacao.trim().isEmpty() ? " AND FUN.CD_LOTACAO_ESTR_1 = ? " : "")
                                            + "ORDER BY FUN.CD_PRONTUARIO, VB_MES.DT_REFER, VB_MES.CD_IDENT_CALC, VB_MES.CD_IDENT_VRB");
                // The bindings mirror the later block: the upper date comes first, and lotacao
                // goes to placeholder 3 only when the concatenated condition is present.
                stmt.setDate(1, fim);
                stmt.setDate(2, inicio);
                if(lotacao != null && !lotacao.trim().isEmpty()) {
                    stmt.setString(3, lotacao);
                }
                result = stmt.executeQuery();
                ContraChequeHR cc = null;
                int cod = 0;
                while(result.next()) {
                    // Same three-part group key as above. cc and cod are new locals here, so
                    // groups never carry over from the later-period block.
                    if(cc == null || !cc.getFuncionario().getMatriculaHR().equals(result.getInt("matricula")) || !cc.getMesReferencia().equals(result.getDate("data_referencia")) || cod != result.getInt("tipocalculo")) {
                        cc = new ContraChequeHR();
                        cc.getFuncionario().setCargo(new Cargo());
                        cc.getFuncionario().setMatriculaHR(result.getInt("matricula"));
                        cc.getFuncionario().setAdmissao(result.getDate("admissao"));
                        cc.getFuncionario().setAgencia(result.getString("agencia"));
                        cc.getFuncionario().setBanco(result.getString("banco"));
                        cc.getFuncionario().setConta(result.getString("conta"));
                        cc.getFuncionario().setNome(result.getString("nome"));
                        cc.getFuncionario().setCategoria(result.getString("CATEGORIA"));
                        cc.setMesReferencia(result.getDate("data_referencia"));
                        cc.setCalculo(result.getInt("tipocalculo"));
                    }
                    //LER OS RESULTADOS COMO VERBAS DO FUNCIONARIO NO MES
                    VerbaContraCheque verba = new VerbaContraCheque();
                    verba.setCodigo(result.getInt("cod_verba"));
                    verba.setDescricao(result.getString("des_verba"));
                    verba.setTipo(result.getString("tipo_verba"));
                    verba.setValor(result.getDouble("val_verba"));
                    verba.setValorReferencia(result.getDouble("val_ref_verba"));
                    cc.getVerbas().put(verba.getCodigo(), verba);
                    // An employee already seen in the later-period block gets these earlier
                    // paychecks appended after the later ones in the same list.
                    if(!contrachequesMAP.containsKey(cc.getFuncionario().getMatriculaHR())) {
                        contrachequesMAP.put(cc.getFuncionario().getMatriculaHR(), new ArrayList<IContraCheque>());
                        contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).add(cc);
                    } else if(!contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).contains(cc)) {
                        contrachequesMAP.get(cc.getFuncionario().getMatriculaHR()).add(cc);
                    }
                    cod = result.getInt("tipocalculo");
                }
            }
            // Flattening iterates over HashMap values, whose order is unspecified. The employees
            // therefore come out in no defined order, while each employee's paychecks stay
            // contiguous, with the later-period ones first.
            for(List<IContraCheque> contracheques : contrachequesMAP.values()) {
                retorno.addAll(contracheques);
            }
        } catch(Exception ex) { ex.printStackTrace(); throw new IllegalStateException(ex); } finally { close(result, stmt, con); }
        // Errors are printed and then wrapped in an IllegalStateException, so the caller never
        // receives a partially built list.
        return retorno;
    }

    @Override
    public Collection<PlanservDTO> obterVerbasPlanservPorFuncionarioMes(Date mesReferencia) {
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;
        Collection<PlanservDTO> dtos = new ArrayList<PlanservDTO>();
        // mesReferencia is converted before the try, so a null value throws a NullPointerException
        // before any connection is opened.
        java.sql.Date data = new java.sql.Date(mesReferencia.getTime());
        try {
            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());
            // The IN list is the text returned by codigosVerbasHR, concatenated into the SQL, so
            // the date is the only bound placeholder. DT_REFER has to equal the given date
            // exactly.
            String sql = new StringBuilder()
                    .append("SELECT FUN.CD_PRONTUARIO AS matricula ")
                    .append(",VB_MES.CD_IDENT_VRB AS cod_verba ")
                    .append(",VB_MES.VL_VERBA AS val_verba ")
                    .append(",VB.DE_VERBA AS tipo_verba ")
                    .append("FROM  HRSYSDBA.FN_VERBA_REC_MES VB_MES  INNER JOIN TB_VERBA VB ON VB_MES.CD_IDENT_VRB = VB.CD_IDENT_VRB ")
                    .append("AND VB_MES.CD_EMPRESA = VB.CD_EMPRESA  INNER JOIN FN_FUNCIONARIO FUN ON VB_MES.CD_PRONTUARIO = FUN.CD_PRONTUARIO ")
                    .append(" WHERE VB_MES.CD_IDENT_CALC = 1 AND VB_MES.DT_REFER = ? " )
                    .append("AND VB_MES.CD_IDENT_VRB in ( ").append(VerbasPlanservEnum.codigosVerbasHR()).append(" ) ")
                    .append("ORDER BY ")
                    .append("FUN.CD_PRONTUARIO, VB_MES.DT_REFER, VB_MES.CD_IDENT_VRB ").toString();
            stmt = con.prepareStatement(sql);
            stmt.setDate(1, data);
            result = stmt.executeQuery();
            while(result.next()) {
                PlanservDTO dto = new PlanservDTO();
                // Each row's verba code is mapped back to its enum constant, and that constant,
                // the employee number and the value form the DTO. The selected description column
                // is not read.
                dto.setVerbasPlanservEnum(VerbasPlanservEnum.obterPorCodigoHR(result.getInt("cod_verba")));
                dto.setMatriculaHR(result.getInt("matricula"));
                dto.setValorVerba(result.getDouble("val_verba"));
                dtos.add(dto);
            }
        } catch(SQLException ex) {
            // Only SQLException is caught here. It is logged at SEVERE and rethrown wrapped. Other
            // runtime exceptions propagate unchanged after the finally block closes the resources.
            Logger.getLogger(ContraChequeDAO.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        } finally { close(result, stmt, con); }
        // Rows keep the query order, by employee and then verba code, because the collection is an
        // ArrayList.
        return dtos;
    }

}
