/*
 * Reads computers from the equipment database at urlsBDs.BD_BDEQUIPINFO_FLEM(), considering only
 * rows with idt_status=1. Each method opens its own connection, maps idt_micro and nom_rede into
 * an Equipamento, prints and swallows any SQLException, and passes the JDBC objects to the
 * inherited close in a finally block.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Equipamento;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @apiNote Classe com as queries de leituras para obter dados do sistema antigo de equipamentos, o EquipInfo
 * 
 * @see GenericoDAO
 *
 */
public class EquipamentoDAO extends GenericoDAO{
	/**
	 * @return Lista com todos os equipamento ativos no sistema antigo
	 */
	public List<Equipamento> obterEquipamentos(){
		// Starts empty, so a failed or empty query returns an empty list rather than null.
		List<Equipamento> equipamentos = new ArrayList<>();
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		try{
			con = DriverManager.getConnection(urlsBDs.BD_BDEQUIPINFO_FLEM());
			stmt = con.prepareStatement("SELECT idt_micro,nom_rede FROM eqpMicrocomputador WHERE idt_status=1");
			result = stmt.executeQuery();
			while(result.next()) {
				Equipamento e = new Equipamento();
				e.setId(result.getInt("idt_micro"));
				e.setNome(result.getString("nom_rede"));
				equipamentos.add(e);
			}
			
		}catch (SQLException ex){
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return equipamentos;
	}
	
	/**
	 * @param usuario  id do usuario a ser obtido o equipamento
	 * @return um equipamento caso ele exista no sistema legado
	 */
	public Equipamento obterEquipamentosPorUsuario(Integer usuario){
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		Equipamento equipamento = null;
		try{
			con = DriverManager.getConnection(urlsBDs.BD_BDEQUIPINFO_FLEM());
			stmt = con.prepareStatement("SELECT idt_micro, nom_rede FROM eqpMicrocomputador WHERE (idt_usuario = ?) AND (idt_status=1)");
			// A null usuario fails on unboxing here with an exception the SQLException catch does
			// not handle.
			stmt.setInt(1,usuario);
			result = stmt.executeQuery();
			// Each row replaces equipamento, so a user with several active machines gets the last
			// row returned; with none, the result is null.
			while(result.next()) {
				equipamento = new Equipamento();
				equipamento.setId(result.getInt("idt_micro"));
				equipamento.setNome(result.getString("nom_rede"));
			}
		}catch (SQLException ex){
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return equipamento;
	}
	/**
	 * Looks up one active machine by idt_micro; returns null when the id is unknown, inactive or
	 * the query fails, and, like the method above, a null id throws on unboxing.
	 */
	public Equipamento obterEquipamentosPorId(Integer id){
		ResultSet result = null;
		Connection con = null;
		PreparedStatement stmt = null;
		Equipamento equipamento = null;
		try{
			con = DriverManager.getConnection(urlsBDs.BD_BDEQUIPINFO_FLEM());
			stmt = con.prepareStatement("SELECT idt_micro, nom_rede FROM eqpMicrocomputador WHERE (idt_micro = ?) AND (idt_status=1)");
			stmt.setInt(1,id);
			result = stmt.executeQuery();
			while(result.next()) {
				equipamento = new Equipamento();
				equipamento.setId(result.getInt("idt_micro"));
				equipamento.setNome(result.getString("nom_rede"));
			}
		}catch (SQLException ex){
			ex.printStackTrace();
		} finally {
            close(result, stmt, con);
        }
		return equipamento;
	}
	
}
