/*
 * Authenticates like the directory/password adapter, but loads the user through
 * obterUsuarioCompletoAtivoOuInativo, so inactive records are also found. Inactive users who use
 * password authentication are accepted only in a short window after their termination date. That
 * date comes from DominioFuncionarioDAO, looked up by the record's getCodigoDominio. The directory
 * path does not check the active flag. Failures return null, and exceptions inside the try are
 * logged.
 */
package br.org.garraro.fw.web.service.impl;

import br.org.garraro.fw.activedirectory.LoginAD;
import br.org.garraro.fw.persistencia.dao.AcessoDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioFuncionarioDAO;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.web.service.IAutenticadorUsuario;
import br.org.garraro.fwe.util.CriptografiaUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class SRFControlAutenticadorUsuarioAdapter implements IAutenticadorUsuario {

    Logger logger = Logger.getLogger(getClass());

    @Override
    public IUsuario autenticaUsuario(String usuario, String senha) {

        Usuario usuarioRetorno = null;

        // Strips any case-insensitive "flem\" prefix, so "flem\ana" becomes "ana".
        if (usuario.toLowerCase().contains("flem\\")) {
            usuario = usuario.replaceAll("(?i)flem\\\\", "");
        }

        AcessoDAO acessoDAO = new AcessoDAO();
        Usuario usuarioBanco = acessoDAO.obterUsuarioCompletoAtivoOuInativo(usuario);

        if (usuarioBanco != null) {
            try {
                switch (usuarioBanco.getTipoAutenticacao()) {
                    case ACTIVE_DIRECTORY:
                        if (LoginAD.getIntancia().usuarioValido(usuario, senha) && !usuarioBanco.isBloqueadoAd() && !usuarioBanco.isBloqueadoSe()) {
                            usuarioRetorno = usuarioBanco;
                        }
                        break;
                    case SENHA:
                        if (usuarioBanco.getSenha().equals(CriptografiaUtil.stringToMD5(senha)) && !usuarioBanco.isBloqueadoAd() && !usuarioBanco.isBloqueadoSe()) {

                            // Only inactive records reach the termination-date check. A missing
                            // employee or a null rescisao throws, is logged, and the result stays
                            // null.
                            if(!usuarioBanco.getAtivo()){

                                Funcionario funcionario = new DominioFuncionarioDAO().obterFuncionario(usuarioBanco.getCodigoDominio());

                                Date dataDemissao = funcionario.getRescisao();

                                // Accepts only when between 1 and 10 whole days have passed since
                                // termination. For example, 3 days ago gives 3 and is accepted,
                                // the same day gives 0 and is rejected, and 11 days gives 11 and
                                // is rejected.
                                if ( diferencaEmDias(dataDemissao, new Date()) > 0 && diferencaEmDias(dataDemissao, new Date()) <= 10 ){
                                    usuarioRetorno = usuarioBanco;
                                }
                            }else {
                                usuarioRetorno = usuarioBanco;
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
            }
        }

        return usuarioRetorno;
    }

    @Override
    public IUsuario obterUsuario(String usuario) {
        IUsuario usuarioRetorno = null;
        AcessoDAO acessoDAO = new AcessoDAO();
        try {
            usuarioRetorno = acessoDAO.obterUsuarioCompletoAtivoOuInativo(usuario);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
        return usuarioRetorno;
    }

    /**
     * Divides the millisecond difference by 86400000 (24*60*60*1000), truncating toward zero. So
     * 36 hours gives 1, and a later dataInicial gives zero or a negative value.
     */
    private long diferencaEmDias(Date dataInicial, Date dataFinal){

        return (dataFinal.getTime() - dataInicial.getTime()) / 86400000;
    }
}
