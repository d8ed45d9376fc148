/*
 * Reads settings from the classpath resource flembase.properties through one shared instance,
 * loading the file on the first lookup and answering later lookups from the same in-memory
 * Properties. Callers pass the key constants to obterChave, or to the static valor, which turns a
 * read failure into an unchecked exception.
 */
package br.org.garraro.fw.util;

import java.io.IOException;
import java.util.Properties;

public class FlemBaseArquivoPropriedades
{

    public static final String IAUTENTICADOR_USUARIO_IMPLEMENTACAO = "iautenticadorusuario.implementacao";
    public static final String DOMINIO_COOKIE = "dominio.cookie";
    public static final String IP_SEGURO = "ip.seguro";
    public static final String ESQUECEU_SENHA = "exibirEsqueceuSenha";
    public static final String BD_SENHA = "bd.senha";
    public static final String BD_OI_SENHA = "bd.oi.senha";
    public static final String EMAIL_SENHA = "email.senha";
    public static final String CHAVE_COOKIE = "chave.cookie";

    private final static FlemBaseArquivoPropriedades instancia = new FlemBaseArquivoPropriedades();
    /**
     * Stays null until the first lookup, whose null check triggers the load.
     */
    private Properties propriedades = null;

    private FlemBaseArquivoPropriedades()
    {
    }

    public static FlemBaseArquivoPropriedades getInstancia()
    {
        return instancia;
    }

    private void carregaPropriedades() throws IOException
    {
        propriedades = new Properties();
        // Resolved through this class's class loader, so the file must sit at the classpath root.
        propriedades.load(FlemBaseArquivoPropriedades.class.getClassLoader().getResourceAsStream("flembase.properties"));
    }

    public String obterChave(String chave) throws IOException
    {
        if (propriedades == null) {
            carregaPropriedades();
        }
        // Yields null when the key is absent.
        return propriedades.getProperty(chave);
    }

    /** The value of chave; a file that can't be read fails as IllegalStateException. */
    public static String valor(String chave)
    {
        try {
            return instancia.obterChave(chave);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String obterChave(String chave, String valorPadrao) throws IOException
    {
        if (propriedades == null) {
            carregaPropriedades();
        }
        // An absent key yields valorPadrao instead, e.g. obterChave(IP_SEGURO, "x") returns "x".
        return propriedades.getProperty(chave, valorPadrao);
    }
}
