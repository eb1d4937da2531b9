/*
 * Tests for SISTEMADEARCHIVOS, which resolves folders under external storage, or under the data
 * directory when storage is not mounted writable. It creates those folders on demand, copies or
 * appends file contents, and finds the newest camera photo. montar runs before every test and
 * marks storage as mounted. escribir and leer are package-visible helpers that DCIMCAMERATest also
 * uses. Both use UTF-8, so text that is written and read back compares equal.
 */
package com.renvifen.androidlib;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SISTEMADEARCHIVOSTest {

	@Before
	public void montar() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Replaces the file's content with the UTF-8 bytes of texto, fails if the parent folder is
	 * missing, and returns the same File so calls can be nested.
	 */
	static File escribir(File archivo, String texto) throws Exception {
		Files.write(archivo.toPath(), texto.getBytes(StandardCharsets.UTF_8));
		return archivo;
	}

	static String leer(File archivo) throws Exception {
		return new String(Files.readAllBytes(archivo.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void carpetasDelAlmacen() {
		File sdcard = Environment.getExternalStorageDirectory();
		assertEquals(sdcard, SISTEMADEARCHIVOS.SDCARD());
		assertEquals(sdcard, SISTEMADEARCHIVOS.ALMACEN());
		// The leading slash is taken relative to storage, not the filesystem root, and the folder
		// is created.
		File caja = SISTEMADEARCHIVOS.CAJA("/caja/interior");
		assertEquals(new File(sdcard, "caja/interior"), caja);
		assertTrue(caja.isDirectory());
		// Asking again for an existing folder must return the same path, not fail.
		assertEquals(caja, SISTEMADEARCHIVOS.CAJA("/caja/interior"));
		File camara = SISTEMADEARCHIVOS.DCIM_CAMERA();
		assertEquals(new File(sdcard, "DCIM/Camera"), camara);
		assertTrue(camara.isDirectory());
		assertTrue(SISTEMADEARCHIVOS.MKDIRS(new File(sdcard, "otra/ruta").getPath()));
		assertTrue(new File(sdcard, "otra/ruta").isDirectory());
	}

	@Test
	public void sinAlmacenExternoUsaElDirectorioDeDatos() {
		// A read-only mount counts as no external storage: SDCARD is null and ALMACEN falls back
		// to the data directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertNull(SISTEMADEARCHIVOS.SDCARD());
		assertEquals(Environment.getDataDirectory(), SISTEMADEARCHIVOS.ALMACEN());
	}

	@Test
	public void carpetaQueNoSePuedeCrear() throws Exception {
		// A plain file on the path makes the folder impossible to create, so CAJA and DCIM_CAMERA
		// must return null.
		escribir(new File(SISTEMADEARCHIVOS.ALMACEN(), "ocupado"), "x");
		assertNull(SISTEMADEARCHIVOS.CAJA("/ocupado"));
		escribir(new File(SISTEMADEARCHIVOS.ALMACEN(), "DCIM"), "x");
		assertNull(SISTEMADEARCHIVOS.DCIM_CAMERA());
	}

	@Test
	public void copiaYAnadeArchivos() throws Exception {
		File caja = SISTEMADEARCHIVOS.CAJA("/caja");
		File a = escribir(new File(caja, "a.txt"), "AAA");
		File b = escribir(new File(caja, "b.txt"), "BBBBBB");
		// Copying replaces the destination, so the six Bs become three As, not AAABBB.
		assertTrue(SISTEMADEARCHIVOS.copiararchivos(a, b));
		assertEquals("AAA", leer(b));
		// Appending takes string paths and turns the three As into six, while the source stays
		// unchanged.
		assertTrue(SISTEMADEARCHIVOS.añadirarchivos(a.getPath(), b.getPath()));
		assertEquals("AAAAAA", leer(b));
		assertEquals("AAA", leer(a));
	}

	@Test
	public void origenInexistente() throws Exception {
		File caja = SISTEMADEARCHIVOS.CAJA("/caja");
		File b = escribir(new File(caja, "b.txt"), "BBB");
		File falta = new File(caja, "falta.txt");
		// With a missing source both operations return false and leave the destination unchanged.
		assertFalse(SISTEMADEARCHIVOS.copiararchivos(falta, b));
		assertFalse(SISTEMADEARCHIVOS.añadirarchivos(falta.getPath(), b.getPath()));
		assertEquals("BBB", leer(b));
	}

	@Test
	public void cadaARCHIVOTieneSuArchivo() throws Exception {
		SISTEMADEARCHIVOS.ARCHIVO origen = new SISTEMADEARCHIVOS.ARCHIVO("origen", "a.txt");
		// Leading slashes on either the folder or the name make no difference to where the file
		// lands.
		SISTEMADEARCHIVOS.ARCHIVO destino = new SISTEMADEARCHIVOS.ARCHIVO("/destino", "/b.txt");
		assertEquals(new File(SISTEMADEARCHIVOS.ALMACEN(), "origen/a.txt"), origen.obtener());
		assertEquals(new File(SISTEMADEARCHIVOS.ALMACEN(), "destino/b.txt"), destino.obtener());
		escribir(origen.obtener(), "AAA");
		escribir(destino.obtener(), "BBB");
		assertTrue(origen.copiara(destino));
		assertEquals("AAA", leer(destino.obtener()));
		escribir(destino.obtener(), "BBB");
		assertTrue(origen.añadira(destino));
		assertEquals("BBBAAA", leer(destino.obtener()));
		assertEquals("AAA", leer(origen.obtener()));
	}

	@Test
	public void ultimaFotoDeLaCamara() throws Exception {
		assertNull(SISTEMADEARCHIVOS.ultimaFotoDeLaCamara.obtener());
		assertFalse(SISTEMADEARCHIVOS.ultimaFotoDeLaCamara.borrar());
		File camara = SISTEMADEARCHIVOS.DCIM_CAMERA();
		File vieja = escribir(new File(camara, "vieja.jpg"), "1");
		File nueva = escribir(new File(camara, "nueva.jpg"), "2");
		File media = escribir(new File(camara, "media.jpg"), "3");
		// Explicit times fix the order regardless of creation order: nueva is 300000 ms after
		// vieja and media is 200000 ms after, so the newest first is nueva, media, vieja.
		vieja.setLastModified(1000000000000L);
		nueva.setLastModified(1000000300000L);
		media.setLastModified(1000000200000L);
		assertEquals(nueva, SISTEMADEARCHIVOS.ultimaFotoDeLaCamara.obtener());
		assertTrue(SISTEMADEARCHIVOS.ultimaFotoDeLaCamara.borrar());
		assertFalse(nueva.exists());
		// After the newest photo is deleted, the next lookup must return media.
		assertEquals(media, SISTEMADEARCHIVOS.ultimaFotoDeLaCamara.obtener());
	}
}
