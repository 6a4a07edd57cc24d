/*
 * JavaFX entry point: main launches the application, and start fills the given stage with a scene
 * built from FXMLDocument.fxml beside this class, then shows it.
 */
package com.valvavik.driftfx;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class DriftFX extends Application {

	@Override
	public void start(Stage stage) throws Exception {
		stage.setScene(new Scene(FXMLLoader.load(getClass().getResource("FXMLDocument.fxml"))));
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}

}
