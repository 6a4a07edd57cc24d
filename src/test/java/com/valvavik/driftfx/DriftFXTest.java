/*
 * Drives the program through its real FXML view: each test opens a fresh stage through
 * DriftFX.start, edits fields and fires buttons on the JavaFX thread, and reads the results back
 * by node id. Because the helpers block until the FX work ends, a failure in a handler comes back
 * to the test as an ExecutionException.
 */
package com.valvavik.driftfx;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Jobs 1 to 3 of the program, through DriftFX and the real view; exit runs last, as it ends the platform.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DriftFXTest {

	@BeforeAll
	static void startFx() {
		// Starts the toolkit once for the whole class, since every later fx call needs it running.
		Platform.startup(() -> {});
	}

	/**
	 * Queues c on the JavaFX thread and waits at most 20 seconds; an exception thrown by c comes
	 * back wrapped in an ExecutionException.
	 */
	static <T> T fx(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<>(c);
		Platform.runLater(t);
		return t.get(20, TimeUnit.SECONDS);
	}

	static Scene open() throws Exception {
		return fx(() -> {
			Stage stage = new Stage();
			new DriftFX().start(stage);
			return stage.getScene();
		});
	}

	static void press(Scene s, String text) throws Exception {
		fx(() -> {
			// Fires the first button whose text matches exactly; a missing label makes get throw,
			// and that also reaches the caller through fx.
			s.getRoot().lookupAll(".button").stream().map(n -> (Button) n)
					.filter(b -> b.getText().equals(text)).findFirst().get().fire();
			return null;
		});
	}

	@Test
	void startShowsPolishTexts() throws Exception {
		Scene s = open();
		assertEquals("DriftFX - symulacja dryfu genetycznego", ((Label) s.lookup("#label")).getText());
		assertEquals("Pokolenie", ((NumberAxis) s.lookup("#xAxis")).getLabel());
		assertEquals("Częstość allelu", ((NumberAxis) s.lookup("#yAxis")).getLabel());
		for (String id : new String[] {"#qWebView", "#genesNWebView", "#popNWebView", "#generationsWebView"}) {
			WebEngine e = ((WebView) s.lookup(id)).getEngine();
			assertTrue(e.getUserStyleSheetLocation().endsWith("mojestyle.css"));
			// Polls the page load up to 100 times at 100 ms each, about 10 seconds per view,
			// before reading the body text.
			for (int i = 0; i < 100 && fx(() -> e.getLoadWorker().getState()) != Worker.State.SUCCEEDED; i++)
				Thread.sleep(100);
			assertFalse(fx(() -> (String) e.executeScript("document.body.textContent")).isBlank(), id);
		}
	}

	@Test
	void runDrawsOneLinePerLocusAndReplacesThem() throws Exception {
		Scene s = open();
		fx(() -> {
			((TextField) s.lookup("#qTextField")).setText("0.3");
			((TextField) s.lookup("#genesNTextField")).setText("7");
			((TextField) s.lookup("#popNTextField")).setText("5");
			((TextField) s.lookup("#generationsTextField")).setText("40");
			return null;
		});
		// Pressed twice so that the check for exactly 7 series shows a second run replaces the
		// lines instead of adding 7 more.
		press(s, "Uruchom");
		press(s, "Uruchom");
		LineChart<?, ?> plot = (LineChart<?, ?>) s.lookup("#plot");
		assertEquals(7, plot.getData().size());
		for (int i = 0; i < 7; i++) {
			XYChart.Series<?, ?> seria = plot.getData().get(i);
			assertEquals(String.valueOf(i + 1), seria.getName());
			assertEquals(0, ((Number) seria.getData().get(0).getXValue()).intValue());
			assertEquals(0.3, ((Number) seria.getData().get(0).getYValue()).doubleValue());
			int n = seria.getData().size();
			double last = ((Number) seria.getData().get(n - 1).getYValue()).doubleValue();
			// A line may stop short of 40 points only if its last value is 0 or 1.
			assertTrue(n == 40 || last == 0 || last == 1);
			for (int j = 1; j < n; j++) {
				// Each later value must be a whole number of tenths; for example 0.4 gives 4.0
				// steps.
				double steps = ((Number) seria.getData().get(j).getYValue()).doubleValue() * 10;
				assertEquals(Math.rint(steps), steps, 1e-9);
			}
		}
		NumberAxis x = (NumberAxis) s.lookup("#xAxis");
		assertEquals(40, x.getUpperBound());
		assertFalse(x.isAutoRanging());

		fx(() -> { ((TextField) s.lookup("#popNTextField")).setText(""); return null; });
		// With an empty population field the run must fail with a NumberFormatException somewhere
		// in the cause chain, while the window stays open.
		ExecutionException e = assertThrows(ExecutionException.class, () -> press(s, "Uruchom"));
		Throwable t = e;
		while (t != null && !(t instanceof NumberFormatException))
			t = t.getCause();
		assertNotNull(t);
		assertTrue(s.getWindow().isShowing());
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void zakonczEndsThePlatform() throws Exception {
		Scene s = open();
		// Captures the JavaFX application thread so that its end can be observed after the exit
		// button is pressed.
		Thread fxThread = fx(Thread::currentThread);
		press(s, "Zakończ");
		fxThread.join(10000);
		assertFalse(fxThread.isAlive());
	}

}
