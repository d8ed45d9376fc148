/*
 * Authenticates a login against the user record returned by AcessoDAO.obterUsuarioCompleto,
 * choosing the check by that record's authentication type. The check is either directory
 * validation through LoginAD or a comparison of the MD5 of the given password with the stored
 * value. In both cases the record must have neither isBloqueadoAd nor isBloqueadoSe set. Any
 * failed check yields null, and exceptions thrown inside the try are logged rather than
 * propagated.
 */
package br.org.garraro.fw.web.service.impl;

import br.org.garraro.fw.activedirectory.LoginAD;
import br.org.garraro.fw.persistencia.dao.AcessoDAO;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.web.service.IAutenticadorUsuario;
import br.org.garraro.fwe.util.CriptografiaUtil;

import org.apache.log4j.Logger;

public class ADControlAutenticadorUsuarioAdapter implements IAutenticadorUsuario {

    Logger logger = Logger.getLogger(getClass());

    @Override
    public IUsuario autenticaUsuario(String usuario, String senha) {

        Usuario usuarioRetorno = null;

        // Removes every case-insensitive "flem\" prefix, so "FLEM\jsilva" becomes "jsilva" before
        // the database lookup and the directory check. A null login throws here, outside the try.
        if (usuario.toLowerCase().contains("flem\\")) {
            usuario = usuario.replaceAll("(?i)flem\\\\", "");
        }

        AcessoDAO acessoDAO = new AcessoDAO();
        Usuario usuarioBanco = acessoDAO.obterUsuarioCompleto(usuario);

        if (usuarioBanco != null) {
            try {
                // A null authentication type throws inside the try and is only logged. Any type
                // other than these two cases leaves the result null.
                switch (usuarioBanco.getTipoAutenticacao()) {
                    case ACTIVE_DIRECTORY:
                        if (LoginAD.getIntancia().usuarioValido(usuario, senha) && !usuarioBanco.isBloqueadoAd() && !usuarioBanco.isBloqueadoSe()) {
                            usuarioRetorno = usuarioBanco;
                        }
                        break;
                    case SENHA:
                        if (usuarioBanco.getSenha().equals(CriptografiaUtil.stringToMD5(senha)) && !usuarioBanco.isBloqueadoAd() && !usuarioBanco.isBloqueadoSe()) {
                            usuarioRetorno = usuarioBanco;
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
            usuarioRetorno = acessoDAO.obterUsuarioCompleto(usuario);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
        return usuarioRetorno;
    }
}
