package com.renvifen.androidlib;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DCIMCAMERA {
	
        /**
         * Copies origen into a new file in DCIM/Camera named by the current second; two saves
         * within the same second share a name, so the later one overwrites.
         */
        public static void guardarfoto(File origen) {

            File destino = fotonuevafechada();
            // destino is null when DCIM/Camera can't be made; then nothing is copied.
            if (destino != null) SISTEMADEARCHIVOS.copiararchivos(origen, destino);
        } //guardarfoto
           
	
	public static void guardarfoto(byte[] data) {
		//escribo el JPG-----------------------------------------
		try (OutputStream os = obtenerOutputStreamFotonuevafechada()) {
			os.write(data);
			os.flush();
			os.close();
			// Reached only after write, flush and close all succeed; any exception shows the error
			// dialog instead.
			utiles.msgbox("foto guardada OK.");
		} catch(Exception e) {
			utiles.dialogoError(e.getMessage());
		}
		//-------------------------------------------------------		
	}//guardarfoto

	
	private static File fotonuevafechada() {
		//nuevo jpg posicion de destino compuesta por
		//directorio ALMACEN/DCIM/Camera/
		//nombrearchivo  yyyyMMdd-HHmmss.jpg
		String nombrearchivo = utiles.hoy_nombrearchivo() + ".jpg";
		
		File directoriodelasfotosdelacamara = SISTEMADEARCHIVOS.DCIM_CAMERA();
		if (directoriodelasfotosdelacamara==null) {
			return null;
		}
		File salidafotofechada = new File(directoriodelasfotosdelacamara, nombrearchivo);
		return salidafotofechada;		
	} //fotonuevafechada
	
	
	@SuppressLint("SimpleDateFormat")
	static private OutputStream obtenerOutputStreamFotonuevafechada() {
		
		File fotonuevafechada = fotonuevafechada();

		OutputStream os=null;
		try {
			// Creates the dated file, or truncates it if it already exists. No file when DCIM/Camera
			// can't be made.
			if (fotonuevafechada != null) os = new FileOutputStream(fotonuevafechada);
		} catch (FileNotFoundException e) {
			utiles.dialogoError(e.getMessage());
		}
		// Null when the file could not be opened, after the error dialog has been shown; null too
		// when DCIM/Camera can't be made.
		return os;
	}	//obtenerOutputStreamFotonuevafechada	
} //class
