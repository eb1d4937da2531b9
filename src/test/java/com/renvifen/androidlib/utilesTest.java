/*
 * Robolectric tests for the utiles helpers: toasts, dialogs, random numbers and min/max,
 * timestamps, opening a URL and an HTTP POST. preparar gives utiles a fresh activity before each
 * test, since dialogs, toasts and started intents are observed through it. terminar stops any
 * local server still running. The HTTP tests use a real loopback server, and every failure is
 * expected to return null and show a dialog.
 */
package com.renvifen.androidlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class utilesTest {

	private Activity actividad;
	/**
	 * Null when no server was started or a test has already stopped it. terminar checks this
	 * before stopping.
	 */
	private HttpServer servidor;

	@Before
	public void preparar() {
		actividad = Robolectric.buildActivity(Activity.class).setup().get();
		utiles.setActividad(actividad);
	}

	@After
	public void terminar() {
		if (servidor != null) servidor.stop(0);
	}

	private static String mensajeDe(AlertDialog dialogo) {
		return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void msgboxMuestraElToast() {
		utiles.msgbox("hola");
		assertEquals("hola", ShadowToast.getTextOfLatestToast());
		new msgbox(actividad, "adios");
		assertEquals("adios", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogoSoloSeCierraConOK() {
		utiles.dialogoError("fallo");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(dialogo).getTitle().toString());
		assertEquals("fallo", mensajeDe(dialogo));
		assertFalse(shadowOf(dialogo).isCancelable());
		// Pressing back must not close the non-cancelable dialog. Only the positive button does,
		// once the main looper runs the dismissal.
		dialogo.onBackPressed();
		assertTrue(dialogo.isShowing());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialogo.isShowing());
	}

	@Test
	public void dialogoFinalRelanzaLaActividad() {
		utiles.dialogoFinal("Fin", "se acabo");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialogo).isCancelable());
		// No intent is started until OK is pressed. The same activity class is then relaunched
		// with FLAG_ACTIVITY_CLEAR_TOP.
		assertNull(shadowOf(actividad).getNextStartedActivity());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent relanzada = shadowOf(actividad).getNextStartedActivity();
		assertEquals(Activity.class.getName(), relanzada.getComponent().getClassName());
		assertTrue((relanzada.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aleatorioMenorYMayor() {
		Set<Integer> vistos = new HashSet<Integer>();
		// Three hundred draws make it practically certain to see each of 3, 4 and 5. The set
		// equality shows both bounds are inclusive and that no other value occurs.
		for (int i = 0; i < 300; i++) {
			vistos.add(utiles.enteroaleatorio(3, 5));
		}
		assertEquals(Set.of(3, 4, 5), vistos);
		assertEquals(2, utiles.elmenor(2, 7));
		assertEquals(2, utiles.elmenor(7, 2));
		assertEquals(7, utiles.elmayor(2, 7));
		assertEquals(7, utiles.elmayor(7, 2));
		assertEquals(-1.5, utiles.elmenor(-1.5, 0.5), 0);
		assertEquals(-1.5, utiles.elmenor(0.5, -1.5), 0);
		assertEquals(0.5, utiles.elmayor(-1.5, 0.5), 0);
		assertEquals(0.5, utiles.elmayor(0.5, -1.5), 0);
	}

	@Test
	public void hoyYNombreDeArchivoFechado() throws Exception {
		long antes = System.currentTimeMillis();
		long hoy = utiles.hoy().getTime();
		String nombre = utiles.hoy_nombrearchivo();
		long despues = System.currentTimeMillis();
		assertTrue(antes <= hoy && hoy <= despues);
		assertTrue(nombre, nombre.matches("\\d{8}-\\d{6}"));
		// The parsed name has whole-second precision, so the lower bound is widened by 1000 ms.
		// For example, antes at x.999 s gives a name at x.000 s.
		long fecha = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).parse(nombre).getTime();
		assertTrue(antes - 1000 < fecha && fecha <= despues);
	}

	@Test
	public void navegarurlAbreElNavegador() {
		utiles.navegarurl("http://ejemplo.com/pagina");
		Intent navegador = shadowOf(actividad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navegador.getAction());
		assertEquals(Uri.parse("http://ejemplo.com/pagina"), navegador.getData());
	}

	/** servidor local que responde con estado y con el cuerpo recibido rodeado de espacios y saltos de linea **/
	private String servir(int estado) throws Exception {
		// Port 0 lets the system choose a free port, which is read back to build the URL. The path
		// /servicio still reaches the root context.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", intercambio -> {
			String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The reply wraps the method and body in spaces and line breaks. The expected results
			// show that solicitudHTTP returns them joined with no line break and no surrounding
			// spaces.
			byte[] respuesta = ("  " + intercambio.getRequestMethod() + " " + cuerpo + "\nfin \n").getBytes(StandardCharsets.UTF_8);
			intercambio.sendResponseHeaders(estado, respuesta.length);
			try (OutputStream os = intercambio.getResponseBody()) {
				os.write(respuesta);
			}
		});
		servidor.start();
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/servicio";
	}

	@Test
	public void solicitudHTTPDevuelveElCuerpo() throws Exception {
		String url = servir(200);
		// The body is the given parameters plus texto, with the space form-encoded as +. The empty
		// value in a= passes through unchanged.
		assertEquals("POST a=1&b=2&texto=hola+mundofin", utiles.solicitudHTTP(url, "a=1&b=2", "hola mundo"));
		assertEquals("POST a=&b=2&texto=xfin", utiles.solicitudHTTP(url, "a=&b=2", "x"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void solicitudHTTPConEstadoDistintoDe200() throws Exception {
		String url = servir(500);
		assertNull(utiles.solicitudHTTP(url, "a=1&b=2", "hola"));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// A 500 status gives null and a single dialog that names the URL and the status.
		assertEquals("Error navegando URL " + url + "\nEstado HTTP 500", mensajeDe(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void solicitudHTTPFallidaAvisaDelPermiso() throws Exception {
		String url = servir(200);
		// Stopping the server makes the connection fail. Without the INTERNET permission, one call
		// shows two dialogs, and the later one is about the permission.
		servidor.stop(0);
		servidor = null;
		assertNull(utiles.solicitudHTTP(url, "a=1&b=2", "hola"));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals("La aplicación no tiene permiso para acceder a internet", mensajeDe(ShadowAlertDialog.getLatestAlertDialog()));

		// Once the permission is granted, the same failure adds only one dialog, the generic
		// navigation error.
		shadowOf(actividad.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		assertNull(utiles.solicitudHTTP(url, "a=1&b=2", "hola"));
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertTrue(mensajeDe(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Error navegando URL " + url + "\n"));
	}
}
