package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.controls.ActivityDismissListener;
import app.ui.controls.PrincipalClickListener;

import com.google.android.gms.internal.measurement.h4_2;

import brivorio.miradio.R;

/**
 * Dialog fragment whose view is built in code: a fixed-size box with a title, scrolling content
 * and up to three buttons. Any button click closes it.
 */
public class CustomDialogFragment extends DialogFragment {

	public ActivityDismissListener dismissListener;

	public PrincipalClickListener neutralListener;

	public View.OnClickListener positiveListener, negativeListener;

	public String title, neutralText, positiveText, negativeText;

	public boolean cancelable = true;

	public View contentView;

	public CustomDialogFragment() {
		// Constructor vacío por defecto
	}

	public CustomDialogFragment(String title) {
		this.title = title;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();

		// Obtiene las dimensiones de la pantalla en píxeles
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		// Define la altura fija del diálogo como un porcentaje de la altura de la pantalla
		int height = (int) (displayMetrics.heightPixels * 0.80f);

		// Calcula el ancho preferido basado en el ancho de la pantalla y la orientación
		float screenWidth = displayMetrics.widthPixels;

		// Convertir a dp para cálculos
		float widthDp = screenWidth / displayMetrics.density;

		float preferredWidthDp;

		int orientation = context.getResources().getConfiguration().orientation;

		// En landscape: usar el 52% del ancho de pantalla
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Example: 2400 px at density 3 is 800 dp, which gives 416 dp, under the 560 dp cap.
			preferredWidthDp = Math.min(widthDp * 0.52f, 560); // 52%, máximo 560dp
		}

		// En portrait: 85%
		else {
			// Example: 1080 px at density 3 is 360 dp, which gives 306 dp, or 918 px.
			preferredWidthDp = Math.min(widthDp * 0.85f, 500); // 85%, máximo 500dp
		}

		// Convierte el ancho preferido de dp a píxeles
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, preferredWidthDp, displayMetrics);

		// Define el margen lateral de 24dp (convertido a píxeles)
		int marginHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				24, displayMetrics);

		int marginVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, displayMetrics);

		// Crea un contenedor con tamaño fijo y ancho adaptable
		FixedSizeLayout styledRoot = new FixedSizeLayout(context, width, height);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.contenedor_dialogo, styledRoot, true);

		ConstraintLayout contenedorConstraint = styledRoot.findViewById(R.id.dialog_root);
		contenedorConstraint.setBackgroundColor(h4_2.G(context));

		// Configura el título del diálogo
		TextView titleTextView = styledRoot.findViewById(R.id.dialog_title);
		View titleHeader = styledRoot.findViewById(R.id.dialog_header);

		// A null or empty title hides the whole header.
		if (TextUtils.isEmpty(title)) {
			titleHeader.setVisibility(View.GONE);
		} else {
			titleHeader.setVisibility(View.VISIBLE);
			String t = title;
			titleTextView.setText(t);
		}

		// Obtiene el ScrollView que contendrá la vista personalizada
		ScrollView scrollView = styledRoot.findViewById(R.id.dialog_scroll);

		// Permite que el contenido se expanda verticalmente con el scroll
		scrollView.setFillViewport(true);

		// Configura la vista personalizada dentro del ScrollView
		View customView = contentView;
		if (customView != null) {
			// Remueve la vista personalizada de su padre anterior si ya tiene uno
			ViewGroup parent = (ViewGroup) customView.getParent();
			// A View can have only one parent; addView throws IllegalStateException otherwise.
			// This matters when the same contentView is shown again.
			if (parent != null) {
				parent.removeView(customView);
			}

			// Configura el padding de la vista personalizada:
			customView.setPadding(marginHorizontal, 0, marginHorizontal, marginVertical);
			// ↑izquierda ↑arriba, ↓derecha ↓abajo

			// Agrega la vista personalizada al ScrollView
			scrollView.removeAllViews();
			// Removing existing children first keeps the ScrollView at its single allowed child.
			scrollView.addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Obtiene referencias a las vistas de divisores y el footer
		View headerDivider = styledRoot.findViewById(R.id.divider_top);
		View footerDivider = styledRoot.findViewById(R.id.divider_bottom);

		LinearLayout footerContainer = styledRoot.findViewById(R.id.dialog_footer);

		// Configura los colores de los divisores
		int dividerColor = h4_2.N(context);
		headerDivider.setBackgroundColor(dividerColor);
		footerDivider.setBackgroundColor(dividerColor);

		// Obtiene los botones del diálogo
		Button positiveButton = styledRoot.findViewById(R.id.dialog_button_positive);
		Button negativeButton = styledRoot.findViewById(R.id.dialog_button_negative);
		Button neutralButton = styledRoot.findViewById(R.id.dialog_button_neutral);

		// Configura los botones si tienen texto
		boolean hasButtons = setupButton(positiveButton, positiveText, positiveListener) |
				setupButton(negativeButton, negativeText, negativeListener) |
				setupButton(neutralButton, neutralText, neutralListener);

		// Oculta el contenedor si no hay botones
		if (!hasButtons) {
			footerContainer.setVisibility(View.GONE);
			headerDivider.setVisibility(View.GONE);
			footerDivider.setVisibility(View.GONE);
		} else {

			// Crear la acción una sola vez
			ScrollDividersRunnable action = new ScrollDividersRunnable(scrollView, headerDivider,
					footerDivider, 1);

			// ===== ESCUCHA CUANDO SE COMPLETA EL LAYOUT =====
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
					new GlobalLayoutScrollListener(action, scrollView));
			// =================================================

			// ===== ESCUCHA SI SE HACE SCROLL =====
			scrollView.setOnScrollChangeListener(new ScrollChangeListener(action));
			// =================================================
		}

		// Contenedor exterior para centrar
		FrameLayout outerContainer = new FrameLayout(context);
		// The full-size outer frame lets the fixed-size box be centered inside the dialog window.
		outerContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// ↑ancho  ↑alto

		FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,  // ancho automático
				ViewGroup.LayoutParams.WRAP_CONTENT,  // alto automático
				Gravity.CENTER);                       // CENTRAR

		outerContainer.addView(styledRoot, centerParams);

		// Crea el diálogo con el constructor de diálogos
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(outerContainer);
		Dialog dialog = builder.create();

		// Configura el diálogo
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);

		// Elimina el fondo predeterminado del diálogo
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background lets only the container's own background color show.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Elimina cualquier borde o padding del decor view
			window.getDecorView().setPadding(0, 0, 0, 0);
			// Centra la ventana del diálogo
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}

		return dialog;
	}

	/**
	 * Returns whether the button is shown. Null or empty text hides it. A null listener still gets
	 * a handler that closes the dialog.
	 */
	public final boolean setupButton(Button button, String text, View.OnClickListener listener) {
		if (TextUtils.isEmpty(text)) {
			// Si el botón no tiene texto, lo oculta
			button.setVisibility(View.GONE);
			return false;
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			// El botón ejecuta el listener personalizado y cierra el fragmento
			button.setOnClickListener(new ClickHandler(CustomDialogFragment.this, 0, listener));
			return true;
		}
	}

	/**
	 * Muestra el diálogo en la actividad proporcionada.
	 */
	public final void showDialog(AppCompatActivity originActivity) {
		// Verifica que la actividad siga activa antes de mostrar el diálogo
		if (!originActivity.isFinishing() && !originActivity.isDestroyed()) {
			FragmentManager fragmentManager = originActivity.getSupportFragmentManager();  // Obtiene el gestor de fragmentos de la actividad

			// Antes de mostrar, verifica el estado del gestor de fragmentos
			if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
				return;
			}

			show(fragmentManager, null);
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The optional listener runs after the base dismissal.
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The base receives null, not the saved state. The caller's listeners, texts and
		// contentView are not restored on recreation, so a recreated instance closes itself.
		super.onCreate(null);
		if (savedInstanceState != null) {
			// Si se recrea desde un estado guardado, se cierra este diálogo
			dismissAllowingStateLoss();
		}
	}

	@Override
	public final void onDestroyView() {

		// Limpiar el listener de scroll antes de destruir
		if (getDialog() != null) {
			// Busca el ScrollView de forma segura
			ScrollView scrollView = getDialog().findViewById(R.id.dialog_scroll);

			if (scrollView != null) {

				// Elimina el listener antes de que el ScrollView se destruya
				scrollView.setOnScrollChangeListener(null);
			}
		}

		// The scroll listener is cleared first, while the dialog view can still be looked up.
		super.onDestroyView();
	}
}
