/*
 * Tests EmailTrocaSenha against an in-process GreenMail SMTP server and the recreated BDAA
 * database. One test expects a new password to be mailed and its MD5 stored with alterarSenha 1;
 * another stops the server first and expects EmailException with the row unchanged; the third
 * checks the created-users list sent to two group mailboxes. Each test gets a fresh database and a
 * started server, which is stopped afterwards.
 */
package br.org.garraro.fw.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.teste.BancoTeste;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.util.MimeMessageParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mails go to GreenMail on 127.0.0.1:25, where stubs/hosts points smtp.mail.example. */
class EmailTrocaSenhaTest {

    /**
     * The server listens on the loopback address at SMTP port 25 and accepts the configured
     * account for authentication.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("helpdesk@mail.example", "SMTP_PASSWORD"));

    @BeforeEach
    void iniciar() throws Exception {
        // Recreating the schema before each test keeps rows inserted by one test out of the next.
        BancoTeste.recriar("BDAA");
        smtp.start();
    }

    @AfterEach
    void parar() {
        smtp.stop();
    }

    @Test
    void enviaNovasenhaGravaOMd5EEnviaAMesmaSenha() throws Exception {
        // The row starts with a known old password and alterarSenha 0, so both columns can be seen
        // to change.
        BancoTeste.executar("BDAA", "INSERT INTO Usuario (id_usuario, login, senha, alterarSenha) VALUES (?, ?, ?, ?)", 7, "maria", "antiga", 0);
        Usuario usuario = new Usuario();
        usuario.setId(7);
        usuario.setUsername("maria");

        new EmailTrocaSenha().enviaNovasenha(usuario, "maria@mail.example");

        MimeMessage[] recebidas = smtp.getReceivedMessages();
        assertEquals(1, recebidas.length);
        assertEquals("maria@mail.example", recebidas[0].getRecipients(Message.RecipientType.TO)[0].toString());
        String texto = new MimeMessageParser(recebidas[0]).parse().getPlainContent();
        assertTrue(texto.contains("Usuário: maria\r\n"), texto);
        // The plain password appears only in the mail body; it is taken from there to recompute
        // the expected hash.
        Matcher senha = Pattern.compile("Nova Senha: (\\S+)").matcher(texto);
        assertTrue(senha.find(), texto);
        // consultar joins columns with | and ends rows with ;, so this text is one row holding the
        // MD5 and 1.
        assertEquals(CriptografiaUtil.stringToMD5(senha.group(1)) + "|1;",
                BancoTeste.consultar("BDAA", "SELECT senha, alterarSenha FROM Usuario WHERE id_usuario = 7"));
    }

    @Test
    void semServidorDeEmailASenhaNaoMuda() throws Exception {
        BancoTeste.executar("BDAA", "INSERT INTO Usuario (id_usuario, login, senha, alterarSenha) VALUES (?, ?, ?, ?)", 7, "maria", "antiga", 0);
        Usuario usuario = new Usuario();
        usuario.setId(7);
        usuario.setUsername("maria");
        // With the server down the send fails, and the test asserts that the stored row is left as
        // inserted.
        smtp.stop();

        assertThrows(EmailException.class, () -> new EmailTrocaSenha().enviaNovasenha(usuario, "maria@mail.example"));
        assertEquals("antiga|0;", BancoTeste.consultar("BDAA", "SELECT senha, alterarSenha FROM Usuario WHERE id_usuario = 7"));
    }

    @Test
    void enviaEmailUsuariosCriadosListaCadaFuncionarioParaNtoComRhEmCopia() throws Exception {
        new EmailTrocaSenha().enviaEmailUsuariosCriados(Arrays.asList(funcionario("Ana", 12, "ana@mail.example"), funcionario("Bruno", 34, "bruno@mail.example")));

        MimeMessage[] recebidas = smtp.getReceivedMessages();
        assertEquals(2, recebidas.length); // the same mail, one copy in each group's mailbox
        MimeMessageParser mensagem = new MimeMessageParser(recebidas[0]).parse();
        // Each printed list holds a single address, so each group gets exactly one role.
        assertEquals("[Grupo__NTO@mail.example]", mensagem.getTo().toString());
        assertEquals("[Grupo__RH@mail.example]", mensagem.getCc().toString());
        String texto = mensagem.getPlainContent();
        // Each employee becomes an HTML table row of name, org plus domain code and e-mail;
        // codigoDominio 12 shows as org12.
        assertTrue(texto.contains("<td>Ana</td><td>org12</td><td>ana@mail.example</td>"), texto);
        assertTrue(texto.contains("<td>Bruno</td><td>org34</td><td>bruno@mail.example</td>"), texto);
    }

    private static Funcionario funcionario(String nome, int codigoDominio, String email) {
        Funcionario f = new Funcionario();
        f.setNome(nome);
        f.setCodigoDominio(codigoDominio);
        f.setEmail(email);
        return f;
    }
}
